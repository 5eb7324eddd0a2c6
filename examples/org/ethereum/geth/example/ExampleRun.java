package org.ethereum.geth.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the example on Robolectric, the stand-in for Android: mvn -B test -Dtest=ExampleRun */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void runExample() throws Exception {
        // An empty argument array is enough, since main reads no arguments.
        Example.main(new String[0]);
    }
}
