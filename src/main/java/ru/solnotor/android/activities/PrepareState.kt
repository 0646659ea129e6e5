/*
 * Start-up steps published by MainActivityVM's state flow; each is a data-free singleton, so
 * observers compare states by identity.
 */
package ru.solnotor.android.activities

sealed class PrepareState {
    object Default : PrepareState()
    object Finish : PrepareState()

    object ShowMainScreen : PrepareState()
    object ShowLogin : PrepareState()
    object NeedToCheckLocationSetting : PrepareState()
    object ShowAgreement : PrepareState()
    object ShowPinCode : PrepareState()
    object ShowForceUpdate : PrepareState()
    object EmulatorError : PrepareState()
    object ReEncoder : PrepareState()
    object CheckLocationPermission : PrepareState()
}
