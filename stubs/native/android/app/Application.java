// Stand-in for Android's Application class on the plain test classpath, where Robolectric's
// default application looks for it; inside the sandbox the real one is used.
package android.app;

public class Application {}
