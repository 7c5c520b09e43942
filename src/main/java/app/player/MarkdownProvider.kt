package app.player

import app.core.AppContextHolder2

/**
 * Each invoke builds a new instance with LinkClickPlugin attached.
 */
internal class MarkdownProvider : () -> ok.e_2 {
    override fun invoke(): ok.e_2 = ok.e_2
        .a(AppContextHolder2.getContext())
        .a(sk.e_2.m())
        .a(LinkClickPlugin())
        .build()
}
