/*
 * Robolectric tests of DaemonService.onStartCommand. Command 2001 that names an unregistered class
 * returns START_STICKY and leaves the service running, and command 2000 makes the service stop
 * itself. A further test checks that ReflectUtils builds an object from a class name and a
 * constructor argument.
 */
package com.synovan.sdk.ads.stat.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.sdk.lib.common.util.ReflectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaemonServiceTest {

    private static Intent command(int command, String className) {
        // Every intent also carries daemon command 7 and argument 9, so the tests differ only in
        // the command and the class name.
        return new Intent().putExtra("DAEMON_SERVICE_COMMAND", command).putExtra("DAEMON_CLASS_NAME", className)
                .putExtra("DAEMON_DAEMON_COMMAND", 7).putExtra("DAEMON_DAEMON_COMMAND_ARG", 9);
    }

    @Test
    public void command2001ToANameThatIsNotRegisteredDoesNothing() {
        DaemonService service = Robolectric.buildService(DaemonService.class).create().get();
        // Stop-self is checked separately, because the return value alone does not show whether
        // the service stopped.
        assertEquals(Service.START_STICKY, service.onStartCommand(command(2001, "com.example.NoSuchDaemon"), 0, 1));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void command2000StopsTheService() {
        DaemonService service = Robolectric.buildService(DaemonService.class).create().get();
        service.onStartCommand(command(2000, null), 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void listenerByNameIsBuiltWithTheGivenArguments() {
        // StringBuilder(String) starts with the given text, so toString returning "arg" shows the
        // argument reached the constructor.
        assertEquals("arg", ReflectUtils.newInstanceByName("java.lang.StringBuilder", "arg").toString());
    }
}
