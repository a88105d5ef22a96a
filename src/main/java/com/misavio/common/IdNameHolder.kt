/*
 * Mutable pair of a nullable name and nullable id, both null until set.
 */
package com.misavio.common

class IdNameHolder {
    var name: String? = null
    var id: Int? = null
}
