/*
 * Gives KotlinType a toPlainText() that returns whatever text() returns.
 */
package app.text

import app.model.KotlinType

fun KotlinType.toPlainText(): String = text()
