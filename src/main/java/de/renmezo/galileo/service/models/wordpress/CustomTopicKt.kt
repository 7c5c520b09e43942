/*
 * JvmName fixes the facade class name, and TAG, being private, is visible only within this file.
 */
@file:JvmName("CustomTopicKt")

package de.renmezo.galileo.service.models.wordpress

private const val TAG = "CustomTopic"
