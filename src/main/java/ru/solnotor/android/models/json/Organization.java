/*
 * Package-private JSON model of an organization's numeric id and name, held by Session in its
 * organization field.
 */
package ru.solnotor.android.models.json;

class Organization {

    long id;

    String name;

}
