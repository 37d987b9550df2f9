/*
 * A stand-in for a browser's applet host, which Java 17 no longer has. Given an applet's class
 * name, it creates the applet, gives it a stub whose context shows each status message in a line
 * under the applet and prints it to standard output, calls init() and start(), and shows the
 * applet in a window. It answers only what the project's two applets call.
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class AppletHost
{
	/**
	 * @param args the class name of the applet
	 */
	public static void main(String[] args) throws Exception
	{
		start(args[0]);
	}

	/**
	 * Start an applet as a browser does and show it in a window.
	 * @param className the class name of the applet
	 * @return the started applet
	 */
	public static Applet start(String className) throws Exception
	{
		Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		JLabel status = new JLabel(" ");

		// One object serves as both the stub and its context.
		InvocationHandler host = (proxy, method, params) ->
		{
			switch (method.getName())
			{
			case "showStatus":
				status.setText((String) params[0]);
				System.out.println(params[0]);
				return null;
			case "getAppletContext":
				return proxy;
			case "isActive":
				return true;
			// Any other call, getDocumentBase and getCodeBase included, gives null here, unlike a
			// browser, which gives the page's URLs.
			default:
				return null;
			}
		};
		applet.setStub((AppletStub) Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
				new Class<?>[] {AppletStub.class, AppletContext.class}, host));

		JFrame frame = new JFrame(className);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(applet, BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);
		frame.setSize(1000, 800);
		applet.init();
		applet.start();
		frame.setVisible(true);
		return applet;
	}
}
