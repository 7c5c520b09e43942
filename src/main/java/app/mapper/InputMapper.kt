package app.mapper

/**
 * Maps a response object of type I to a domain object of type O.
 */
interface InputMapper<I, O> {
    fun map(input: I): O
}
