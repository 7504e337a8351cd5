/*
 * Callback interface whose single method receives an int span flag on click.
 */
package com.prinovel.basiclib.spannable;

public interface ISpanClick {
    void onClick(int spanFlag);
}
