package app.comments.di

import com.google.gson.Gson
import app.mapper.UserMapper

/**
 * UserMapper takes the same Gson type that RetrofitDefinition requests.
 */
val ConfigDefinition: un.a_2.(rn.a_2) -> UserMapper = {
    UserMapper(c(Gson::class, null, null))
}
