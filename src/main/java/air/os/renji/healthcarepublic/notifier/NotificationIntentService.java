/*
 * Keeps the CPU awake while an intent is processed in the background. The static helper takes a
 * shared partial wake lock and starts this service with the intent, and the service releases that
 * lock when it handles the intent. The lock is created lazily once per process under a class-level
 * monitor and shared by every caller.
 */
package air.os.renji.healthcarepublic.notifier;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class NotificationIntentService extends IntentService {
	private static final Object LOCK = NotificationIntentService.class;
	private static PowerManager.WakeLock sWakeLock;
	
	public NotificationIntentService(String name) {        
		super(name);
	}	
	
	public NotificationIntentService() {         
		super("NotificationIntentService");
	}    
	
	public static void runIntentInService(Context context, Intent intent) {        
		synchronized(LOCK) {            
			if (sWakeLock == null) {                
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);                
				sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "my_wakelock");            
			}       
		}        
		
		sWakeLock.acquire();        
		// Points the caller's intent at this service, so the extras it carries reach
		// onHandleIntent.
		intent.setClassName(context, NotificationIntentService.class.getName());        
		context.startService(intent);   
	}   
    
	/**
	 * Intents are handled one at a time on a worker thread; this handler currently does nothing
	 * with them but release the hold that runIntentInService took.
	 */
	@Override    
	protected void onHandleIntent(Intent intent) {
		synchronized (LOCK) {
			if (sWakeLock != null && sWakeLock.isHeld()) {
				sWakeLock.release();
			}
		}
	}    
	
	private void handleMessage() {
		// 写后续逻辑
	}
	
}
