package zenterex;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class ZenteRexApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // Runs on the event-dispatch thread once launch() has created the application.
        show(new ZenteRexView(this));
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * No additional configuration is done here.
     */
    @Override protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of ZenteRexApp
     */
    public static ZenteRexApp getApplication() {
        // Returns the instance created by launch(). ImportExport uses it to load its resource map.
        return Application.getInstance(ZenteRexApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
    	// Returns at once. startup() is then invoked on the event-dispatch thread.
    	launch(ZenteRexApp.class, args);
    }
}
