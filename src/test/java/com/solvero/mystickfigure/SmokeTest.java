package com.solvero.mystickfigure;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        Phone phone = new Phone("player@example.com").launch();
        System.out.println(phone.events);
        phone.frame();
        phone.tap(700, 1200);
        phone.run(300);
        System.out.println(phone.events + " money " + com.solvero.framework.SavedData.data);
    }
}
