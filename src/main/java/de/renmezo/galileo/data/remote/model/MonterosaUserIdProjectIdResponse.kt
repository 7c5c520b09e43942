/*
 * Models a response as a mutable list of MonterosaUserIdProjectIdItemResponse entries.
 */
package de.renmezo.galileo.data.remote.model

class MonterosaUserIdProjectIdResponse : ArrayList<MonterosaUserIdProjectIdItemResponse>()
