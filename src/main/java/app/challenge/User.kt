/*
 * User profile fields, of which monterosaUserIds is the only mutable property.
 */
package app.challenge

data class User(
    val cmpUc: Map<String, String>,
    val guid: String,
    val email: String,
    val nickname: String,
    val id: String,
    val username: String,
    var monterosaUserIds:  Map<String,String>
)
