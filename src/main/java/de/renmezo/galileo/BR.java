/*
 * Integer ids of data binding variables: _all is 0, and every named variable here shares the id 1.
 */
package de.renmezo.galileo;

public class BR {
    public static final int _all = 0;
    public static final int banner = 1, card = 1, controller = 1, data = 1, eventModel = 1, feedItem = 1, handler = 1, imageModel = 1, item = 1, itemModel = 1;
    public static final int model = 1, pagerModel = 1, post = 1, rowModel = 1, section = 1, textModel = 1, video = 1, viewModel = 1, voting = 1;
}
