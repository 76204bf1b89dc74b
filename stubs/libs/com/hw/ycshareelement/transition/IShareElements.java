// Stand-in for YcShareElement (com.hw.ycshareelement), which no registry here serves: the views a
// screen shares with the next one.
package com.hw.ycshareelement.transition;

public interface IShareElements {
    ShareElementInfo[] getShareElements();
}
