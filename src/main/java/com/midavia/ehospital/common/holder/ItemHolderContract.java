/*
 * Empty interface with a type parameter, implemented by both holder base classes.
 */
package com.midavia.ehospital.common.holder;

public interface ItemHolderContract<K> {
}
