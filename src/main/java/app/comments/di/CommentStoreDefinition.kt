/*
 * Builds a CommentListMapper around the scope's SingleCommentMapper; Koin throws at resolution
 * time if none is resolvable.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import comments.mapper.CommentListMapper
import comments.mapper.SingleCommentMapper

val CommentStoreDefinition: Scope.(ParametersHolder) -> CommentListMapper = {
    CommentListMapper(get(SingleCommentMapper::class, null, null))
}
