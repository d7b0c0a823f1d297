/*
 * Stand-in for CarouselView's ImageClickListener (com.synnapps.carouselview), which no registry
 * serves in the form its callers use: told which page was tapped.
 */
package com.synnapps.carouselview;

public interface ImageClickListener {

    void onClick(int position);
}
