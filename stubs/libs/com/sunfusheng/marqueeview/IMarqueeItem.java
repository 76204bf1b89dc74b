// Stand-in for MarqueeView (com.sunfusheng.marqueeview), which no registry here serves: an item
// that gives its own marquee text.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
