package ru.solnotor.android.helpers

/**
 * The capital first letters of the first two words of a name: "Ivan Petrov" gives "IP", "anna"
 * gives "A", a null or blank name gives "".
 */
class PersonInitials(name: String?) {
    val initials: String = name.orEmpty()
        .split(' ')
        .filter { it.isNotBlank() }
        .take(2)
        .joinToString("") { it.trim().take(1).uppercase() }
}
