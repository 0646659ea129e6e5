/*
 * Drives app start-up by moving one PrepareState flow through steps that the activity observes and
 * answers by calling back into this model. The constructor sets either an emulator error or the
 * location-settings check. onLocationSettingsChecked then picks force update, agreement, PIN or
 * location permission from the cached session. locationPermission either fetches a new secret key,
 * ending on ReEncoder, or loads features, ending on ShowMainScreen; a failed key fetch also falls
 * back to loading features. isReady is a separate flag that is raised once location settings are
 * checked.
 */
package ru.solnotor.android.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import ru.solnotor.android.App
import ru.solnotor.android.database.ReportDataBase
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.security.IKeyStorage
import ru.solnotor.android.models.json.Session
import ru.solnotor.android.models.json.security.EncryptionKeyAnswer
import ru.solnotor.android.providers.fetchers.IFetcherFactory

@HiltViewModel
class MainActivityVM @Inject constructor(
    private val repository: StartAppRepository,
    private val securityStorage: IKeyStorage,
    private val network: IFetcherFactory
) : ViewModel() {
    /**
     * Starts false and is only ever set to true, by onLocationSettingsChecked or testLongFunc;
     * nothing in this class resets it.
     */
    private var _isReady = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

    /**
     * Holds the current start-up step; init replaces Default before any collector can subscribe.
     */
    private var _prepareAppState = MutableStateFlow<PrepareState>(PrepareState.Default)
    val prepareState: StateFlow<PrepareState> = _prepareAppState.asStateFlow()


    init {
        prepareApp()
    }

    /**
     * Raises isReady after 3000 ms on viewModelScope; if the ViewModel is cleared before then, the
     * job is cancelled and the flag stays false.
     */
    fun testLongFunc(): Job = viewModelScope.launch {
        delay(3000)
        _isReady.value = true
        Logger.info(this::class.java, "test function complete")
    }

    /**
     * For each demo trade point id, finds the report for that local id on the current synchronized
     * date and removes it, on the IO dispatcher. Any throwable ends the loop at that id and is
     * only logged, so later ids are left uncleared.
     */
    fun clearDemoVisit(): Job = viewModelScope.launch(Dispatchers.IO) {
        try {
            for (id in App.getDemoData().getDemoTradePointId()) {
                ReportDataBase.remove(
                    ReportDataBase.getByLocalAndDate(
                        id.toLong(),
                        DateTimeSynchronizer.now()
                    )
                )
            }
            Logger.info(this::class.java, "Demo visit was successful clear")
        } catch (e: Throwable) {
            Logger.error(this::class.java, "Demo visit wasn't clear: " + e.localizedMessage)
        }
    }

    /**
     * An emulator stops start-up at EmulatorError; no later step is reached from here.
     */
    private fun prepareApp() {
        if (App.isEmulator()) {
            _prepareAppState.value = PrepareState.EmulatorError
            return
        }
        _prepareAppState.value = PrepareState.NeedToCheckLocationSetting
    }

    /**
     * If there is no cached session, the state is left unchanged. For example, a session whose
     * agreement is confirmed and whose isPinRequired is false leads to CheckLocationPermission. A
     * throwable from reading the session or checking the agreement clears authorization and also
     * leaves the state unchanged.
     */
    fun onLocationSettingsChecked() {
        _isReady.value = true
        if (repository.isUpdateRequired()) {
            //показываем диалог форсированного обновления
            _prepareAppState.value = PrepareState.ShowForceUpdate
            return
        }
        try {
            val session = repository.getLastCachedSession()
            if (session != null) {
                //показываем пин код для входа или проверяем разрешение на геолокацию
                if (repository.isAgreementConfirmed(session)) {
                    _prepareAppState.value = if (repository.isPinRequired())
                        PrepareState.ShowPinCode else PrepareState.CheckLocationPermission
                } else {
                    _prepareAppState.value = PrepareState.ShowAgreement
                }
            }
        } catch (e: Throwable) {
            //при ошибке сбрасываем авторизацию
            repository.clearAuthorization()
        }
    }

    /**
     * A denied permission does nothing, so the state stays at its current step. Equal current and
     * server key versions skip the network and go straight to loading features.
     */
    fun locationPermission(isGranted: Boolean) {
        if (isGranted) {
            if (securityStorage.getCurrentSecretKeyVersion() == securityStorage.getServerSecretKeyVersion()) {
                updateFeaturesAndShowMain()
            } else {
                updateSecretKey()
            }
        }
    }

    /**
     * Requests the key for the server key version, parses it with the app's shared Gson, stores it
     * and moves to ReEncoder. A failure in the request, parsing or storing falls back to loading
     * features, so start-up still reaches the main screen.
     */
    private fun updateSecretKey(): Job = viewModelScope.launch(Dispatchers.IO) {
        try {
            val result = App.gson().fromJson(
                network.encryptionKey(
                    securityStorage.getServerSecretKeyVersion()
                ),
                EncryptionKeyAnswer::class.java
            )
            securityStorage.setServerSecretKey(result.encryptionKey)
            _prepareAppState.value = PrepareState.ReEncoder
        } catch (e: Throwable) {
            Logger.exception(MainActivityVM::class.java, e)
            // считываем фичи
            updateFeaturesAndShowMain()
        }
    }


    /**
     * The finally block sets ShowMainScreen on success and on failure alike. If the request or
     * parsing fails, FeatureManager keeps its previous features.
     */
    fun updateFeaturesAndShowMain(): Job = viewModelScope.launch(Dispatchers.IO) {
        try {
            val gson = Gson()
            val result = gson.fromJson(network.updateFeatures(), Session::class.java)
            FeatureManager.getInstance().updateFeatures(result.features)
            Logger.info(this::class.java, "Features update success")
        } catch (e: Throwable) {
            Logger.exception(MainActivityVM::class.java, e)
        } finally {
            _prepareAppState.value = PrepareState.ShowMainScreen
        }
    }

}
