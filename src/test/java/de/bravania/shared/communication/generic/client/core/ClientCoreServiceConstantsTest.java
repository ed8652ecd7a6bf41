/*
 * Compares the JSON from the Build helpers with expected objects key by key, using
 * JSONObject.similar.
 */
package de.bravania.shared.communication.generic.client.core;

import static org.junit.jupiter.api.Assertions.*;

import de.bravania.shared.communication.generic.client.core.ClientCoreServiceConstants.Build;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ClientCoreServiceConstantsTest {

	@Test
	void buildParams() {
		assertTrue(new JSONObject("{icon:'info',notificationtype:'warn',title:'T',message:'M',timeout:5000,closeable:true,keepVisible:false}")
				.similar(Build.ShowNotificationParams("info", "warn", "T", "M", 5000L, true, false)));
		assertTrue(new JSONObject("{restart:true,shutdownHook:false,reason:'Update'}").similar(Build.PrepareDisconnectParams(true, false, "Update")));
		// A null reason leaves the reason key out rather than writing a null value.
		assertTrue(new JSONObject("{restart:false,shutdownHook:true}").similar(Build.PrepareDisconnectParams(false, true, null)));
	}
}
