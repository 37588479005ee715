/*
 * A generic single-method callback that receives one value of type T.
 */
package com.brinorex.screamer.presentation.actions

interface Action<T> {

    fun execute(value: T)

}
