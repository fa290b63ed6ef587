/*
 * Sets up app-wide state when the process starts. onCreate stores the singleton, then initData
 * runs before the framework's onCreate. initData starts a preload thread that runs alongside the
 * rest, gives AppConfig the application and the production environment, and brings up the local
 * database. It stops the process if the database cannot be initialized, and otherwise marks it
 * ready. Last, it stores a session id if none exists yet.
 */
package android;

import android.app.Application;

import app.config.AppConfig;
import app.localdb.LocalDbInitializer;
import app.localdb.LocalDbManager;
import app.request.impl.LocalDataProcessor;

import enums.AppEnviroment;

import util.DeviceUtils;
import util.Logger;

public class MerchantApplication extends Application
{
	/**
	 * Set only in onCreate, so getInstance returns null before that.
	 */
	private static MerchantApplication instance;

	private final static AppEnviroment environment = AppEnviroment.PRD;

	public static MerchantApplication getInstance() {
		return instance;
	}
	public static void setInstance(MerchantApplication instance) {
		MerchantApplication.instance = instance;
	}

	private void initData()
	{

		startPreloadThread();

		AppConfig.setApplication(getInstance());
		AppConfig.getInstance().setEnvironment(environment);

		LocalDbManager.getInstance().init(getInstance());

		// retry database initialization a few times before giving up
		int initCount = 0;
		// initialize runs at most four times. The first three failures raise initCount to 1, 2 and
		// 3; a fourth failure raises it to 4 and breaks. A success on any try leaves initCount at
		// 3 or less.
		while(!LocalDbInitializer.initialize())
		{
			if(initCount < 3)
			{
				initCount++;
			}
			else
			{
				initCount++;
				break;
			}
		}

		// initCount passes 3 only when the fourth attempt fails too.
		if(initCount > 3)
		{
			Logger.logError(this, "***********db init fail*********");

			// Ends the process with status 1, so the ready flag and session id are never set.
			System.exit(1);
		}
		else
		{
			AppConfig.getInstance().setLocalDbReady(true);
		}

		// The id is created only when absent, so an existing value is never overwritten.
		if(LocalDataProcessor.getHistoryValue("app_sessionId") == null)
		{
			LocalDataProcessor.saveHistoryValue("app_sessionId", DeviceUtils.createUniqueId());
		}

	}

	/**
	 * Start the preload task on a new thread
	 */
	private void startPreloadThread() {

		new Thread(new PreloadTask(this)).start();
	}


	@Override
	public void onCreate()
	{
		// Must come before initData, which passes getInstance() to AppConfig and LocalDbManager
		// and would otherwise pass null.
		setInstance(this);
		initData();
		super.onCreate();
	}


	@Override
	public void onTerminate()
	{

		super.onTerminate();
	}


}
