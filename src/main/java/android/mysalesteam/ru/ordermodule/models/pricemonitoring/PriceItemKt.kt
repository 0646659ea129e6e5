package android.mysalesteam.ru.ordermodule.models.pricemonitoring

//Statuses
const val DRAFT = 0
const val FINISHED = 1

//Photos status
const val PHOTO_NOT_DELIVERED = 0
const val PHOTO_DELIVERED = 1
const val PHOTO_NO_NEEDED = 2

//Server-data transport status
const val BODY_DELIVERED = 2
/**
 * Codes repeat across groups (2 is also PHOTO_NO_NEEDED), so compare only within one group.
 */
const val ALL_DATA_DELIVERED = 3
