package ru.solnotor.android.helpers.spoofing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.helpers.guava.GuavaSubstitute;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.models.json.SuspiciousAppsAnswer;

/**
 ** Проверка возможности подмены GPS
 */
public class AntiSpoofingHelper
{
	/**
	 ** Возвращает список найденных подозрительных программ (+ признак фейковой локации вначале).
	 *
	 * @param context      - контекст
	 * @param usedLocation - полученное местоположение
	 */
	public static List<String> getSuspiciousDeviceApps(Context context, Location usedLocation)
	{
		// With a null context the list stays empty but is still logged and returned.
		ArrayList<String> apps = new ArrayList<>();
		if(context != null)
		{
			if(canUseMockLocations(context, usedLocation))
			{
				// When present, the mock-location label is always the first element.
				apps.add(context.getString(R.string.spoofingEnabledLabel));
			}
			apps.addAll(getDeviceSuspiciousApps(context));
		}
		String message = GuavaSubstitute.join(',', apps);
		Logger.info(AntiSpoofingHelper.class, "Suspicious apps: " + message);
		return apps;
	}

	/**
	 ** Определяем, возможно ли подделывание локации (на основе полученного значения)
	 */
	private static boolean canUseMockLocations(Context context, Location usedLocation)
	{
		// From API 23 the result depends on the given fix itself, and a null fix counts as not
		// mocked. Earlier versions read the system-wide setting and ignore the location.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			return usedLocation != null && usedLocation.isFromMockProvider();
		}
		else
		{
			// проверяем (возможно ли подделывание через общие параметры)
			String mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
			return "1".equals(mockLocation);
		}
	}

	/**
	 ** Список известных подозрительных приложений из кэша или default
	 */
	static List<String> getKnownSpooferApps()
	{
		SuspiciousAppsAnswer result = null;
		String json = null;
		try
		{
			// The cached entry is parsed as the suspicious-apps answer. Any read or parse failure is
			// logged and falls through to the built-in list.
			json = CacheDataBase.getCached(CacheDataBase.CACHE_SUSPISIOUS_APPS);
			result = DefaultMstAnswer.fromJson(json, SuspiciousAppsAnswer.class);
		}
		catch(Exception e)
		{
			Logger.exception(AntiSpoofingHelper.class, "ошибка чтения CACHE_SUSPISIOUS_APP: " + json, e);
		}
		// An answer without a package list counts as missing, so the built-in names are used.
		if(result != null && result.getApps() != null)
		{
			// список из кэша
			return result.getApps();
		}
		else
		{
			// default значение
			List<String> apps = new ArrayList<>();
			apps.add("org.ajeje.fakelocation");
			apps.add("com.incorporateapps.fakegps.fre");
			apps.add("com.fakegps.mock");
			apps.add("com.lexa.fakegps");
			apps.add("com.evezzon.fakegps");
			return apps;
		}
	}

	/**
	 ** Установленные на устройстве приложения из списка известных подозрительных
	 */
	private static ArrayList<String> getDeviceSuspiciousApps(Context context)
	{
		ArrayList<String> result = new ArrayList<>();

		// Every installed application is checked, not only launchable ones.
		List<ApplicationInfo> packagesInfos = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

		List<String> spooferApps = getKnownSpooferApps();

		for(final ApplicationInfo packageInfo : packagesInfos)
		{
			// Exact package-name match only; prefixes or partial names do not count.
			if(spooferApps.contains(packageInfo.packageName))
			{
				result.add(packageInfo.packageName);
			}
		}

		return result;
	}
}
