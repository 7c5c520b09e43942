package app.challenge

/**
 * The archive's lanes in the order the server lists them.
 */
data class ArchiveContent(val lanes: List<ArchiveLane>)
