/*
 * Gives a list of FilterItem entries its own open type, adding no members beyond ArrayList.
 */
package ru.solnotor.android.models.feed_filter

import ru.solnotor.android.helpers.Mockable

@Mockable
open class FeedFilterAnswer : ArrayList<FilterItem>()
