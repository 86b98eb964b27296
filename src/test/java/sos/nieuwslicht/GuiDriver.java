package sos.nieuwslicht;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the program's dialogs as a user would, clicks its buttons, and keeps
 * the program's System.exit from ending the test run.
 */
class GuiDriver {

	/** Points java.io.tmpdir (the program's TEMPDIR) at a new folder; call before the program starts. */
	static File useNewTempDir() throws Exception {
		File dir = Files.createTempDirectory("stemmachine").toFile();
		System.setProperty("java.io.tmpdir", dir.getAbsolutePath());
		return dir;
	}

	static void blockExit() {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) { }
			public void checkExit(int status) {
				// the program exits from its buttons, on the event thread; the test runner may exit
				if (SwingUtilities.isEventDispatchThread())
					throw new SecurityException("System.exit(" + status + ") blocked by the test");
			}
		});
	}

	static void click(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { button.doClick(); }
		});
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Waits for an open dialog, chooses the given option (for an input dialog: types it) and returns the message. */
	static String answer(final Object choice) throws Exception {
		final JOptionPane pane = waitFor(new Callable<JOptionPane>() {
			public JOptionPane call() {
				JOptionPane p = find(JOptionPane.class);
				return p != null && p.getValue() == JOptionPane.UNINITIALIZED_VALUE ? p : null;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (pane.getWantsInput()) {
					pane.setInputValue(choice);
					pane.setValue(JOptionPane.OK_OPTION);
				}
				else
					pane.setValue(choice);
			}
		});
		return String.valueOf(pane.getMessage());
	}

	/** Waits for the file chooser and approves (file given) or cancels it (null). */
	static void chooseFile(final File file) throws Exception {
		final JFileChooser fc = waitFor(new Callable<JFileChooser>() {
			public JFileChooser call() { return find(JFileChooser.class); }
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (file == null)
					fc.cancelSelection();
				else {
					fc.setSelectedFile(file);
					fc.approveSelection();
				}
			}
		});
	}

	/** Polls until the call gives a value other than null or false. */
	static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}

	static <T> T find(Class<T> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				T found = find(w, type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}
}
