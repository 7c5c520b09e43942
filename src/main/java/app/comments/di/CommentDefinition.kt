/*
 * Builds a CreatePostMapper around the scope's SingleCommentMapper; Koin throws at resolution time
 * if no such definition is resolvable.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import comments.mapper.CreatePostMapper
import comments.mapper.SingleCommentMapper

val CommentDefinition: Scope.(ParametersHolder) -> CreatePostMapper = {
    CreatePostMapper(get(SingleCommentMapper::class, null, null))
}
