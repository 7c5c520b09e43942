package app.comments.di

import comments.mapper.CreatePostMapper
import comments.mapper.SingleCommentMapper

/**
 * CreatePostMapper also depends on SingleCommentMapper, the type CommentCacheDefinition produces.
 */
val CommentDefinition: un.a_2.(rn.a_2) -> CreatePostMapper = {
    CreatePostMapper(c(SingleCommentMapper::class, null, null))
}
