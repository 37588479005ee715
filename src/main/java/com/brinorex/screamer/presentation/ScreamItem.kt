/*
 * Mutable row data, where active marks the row currently shown as playing.
 */
package com.brinorex.screamer.presentation

class ScreamItem(var id: Int, var title: String, var image: Int, var active: Boolean)
