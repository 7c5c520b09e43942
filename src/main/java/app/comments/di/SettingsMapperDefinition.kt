package app.comments.di

import host.HostProvider
import app.mapper.LegalPageResponseMapper

/**
 * The mapper takes a HostProvider as its only constructor argument.
 */
val SettingsMapperDefinition: un.a_2.(rn.a_2) -> LegalPageResponseMapper = {
    LegalPageResponseMapper(c(HostProvider::class, null, null))
}
