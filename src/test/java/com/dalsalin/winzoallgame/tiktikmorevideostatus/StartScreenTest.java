package com.dalsalin.winzoallgame.tiktikmorevideostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_Activity;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameDasboard;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityIntroScreen;

import java.time.Duration;

import org.junit.Test;

public class StartScreenTest extends JobTestBase {

    @Test
    public void splashOpensStartScreenAfterThreeSeconds() {
        Winzo_ActivityIntroScreen splash = start(Winzo_ActivityIntroScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Winzo_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void startGoesThroughGateToDashboard() {
        Winzo_Activity screen = start(Winzo_Activity.class);
        screen.findViewById(R.id.ivStart).performClick();
        Intent next = nextStarted(screen);
        assertEquals(Winzo_ActivityGameDasboard.class.getName(), next.getComponent().getClassName());
    }
}
