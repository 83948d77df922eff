/*
 * Pairs a drawable resource id, loaded as a cover image, with a link.
 */
package com.belbero.yyc.v2.fragment

data class NewsItem(var id: Int, var link: String)
