package com.belbero.yyc.ad

/**
 * One row of a feed list: type picks the row layout, data is what the row shows.
 */
class FeedAdWrap(var type: Int, var data: Any?)
