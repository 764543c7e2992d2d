/*
 * JUnit tests that build an AdditionPractice frame and operate it through button clicks and text
 * entry, then read back which components are visible and what they show. Components are located by
 * searching the content pane tree, either by exact visible text or by Swing type. Modal message
 * dialogs are triggered on the event thread and polled for from the test thread. System.exit is
 * intercepted with a temporary SecurityManager so the exit status can be asserted without ending
 * the test run.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/*	AdditionPracticeTest.java.  Drives the window as main builds it, finding each component
*	by the text the user sees, one test for each job the program offers.
*/

class AdditionPracticeTest
{
	private static final String[] CHOICE_SCREEN = {"Choose your difficulty", "First and Second Grade", "Third and Fourth Grade", "Select"};
	private static final String[] PRACTICE_BUTTONS = {"Show Answer", "New Problem", "Submit", "Clear", "Exit"};

	/**
	 * JUnit's default per-method lifecycle creates a new instance for each test, so every test
	 * starts with a fresh frame from this initializer.
	 */
	private AdditionPractice frame = new AdditionPractice();

	@AfterEach
	void disposeFrame()
	{
		frame.dispose();
	}

	@Test
	void startShowsOnlyTheDifficultyChoice()
	{
		assertEquals("Addition Pratice", frame.getTitle());
		assertEquals(new Dimension(700, 600), frame.getSize());
		for(String text : CHOICE_SCREEN)
			assertTrue(find(text).isVisible(), text);
		for(String text : PRACTICE_BUTTONS)
			assertFalse(find(text).isVisible(), text);
		assertFalse(find("Correct").isVisible());
		assertFalse(find("Incorrect, please try again").isVisible());
		assertFalse(field().isVisible());
		assertFalse(problem().isVisible());
	}

	@Test
	void selectChoosesTheDifficulty()
	{
		// Pressing Select before a grade is picked must leave the choice screen up and show no
		// problem.
		click("Select");
		assertTrue(find("Select").isVisible());
		assertFalse(problem().isVisible());

		click("First and Second Grade");
		assertProblems("Select", 9);
		for(String text : CHOICE_SCREEN)
			assertFalse(find(text).isVisible(), text);
		for(String text : PRACTICE_BUTTONS)
			assertTrue(find(text).isVisible(), text);
		assertTrue(field().isVisible());
		assertTrue(problem().isVisible());

		// doClick fires on the choice buttons even though they are hidden, so the range can be
		// switched to 19 without a new frame.
		click("Third and Fourth Grade");
		assertProblems("Select", 19);
	}

	@Test
	void submitJudgesTheAnswer() throws Exception
	{
		choose("First and Second Grade");
		boolean changed = false;
		// A new problem can by chance equal the old one, so up to 10 correct answers are tried
		// before demanding a change.
		for(int i = 0; i < 10 && !changed; i++)
		{
			String before = problem().getText();
			submit("" + shownSum());
			assertTrue(find("Correct").isVisible());
			assertEquals("", field().getText());
			changed = !before.equals(problem().getText());
		}
		assertTrue(changed, "a correct answer brings a new problem");

		submit("" + (shownSum() + 1));
		assertTrue(find("Incorrect, please try again").isVisible());
		assertFalse(find("Correct").isVisible());
		assertEquals("", field().getText());

		for(String entry : new String[] {"7a", ""})
		{
			field().setText(entry);
			// The message dialog is modal, so the click is queued on the event thread and this
			// thread polls for the dialog instead of blocking inside the click.
			SwingUtilities.invokeLater(() -> click("Submit"));
			JDialog dialog = awaitDialog();
			JOptionPane message = (JOptionPane) findIn(dialog.getContentPane(), JOptionPane.class::isInstance);
			assertTrue(message.getMessage().toString().contains("Please only submit numbers."));
			SwingUtilities.invokeAndWait(dialog::dispose);
			// This empty task runs after the events queued by dispose, so the checks below see the
			// state once the click handler has returned.
			SwingUtilities.invokeAndWait(() -> {});
			assertFalse(find("Correct").isVisible());
			assertFalse(find("Incorrect, please try again").isVisible());
			// Rejected input stays in the field rather than being cleared.
			assertEquals(entry, field().getText());
		}
	}

	@Test
	void newProblemStaysInRangeAndIsChecked()
	{
		choose("First and Second Grade");
		assertProblems("New Problem", 9);
		submit("" + shownSum());
		assertTrue(find("Correct").isVisible());

		// The frame is rebuilt so the harder range is chosen from the starting choice screen.
		frame.dispose();
		frame = new AdditionPractice();
		choose("Third and Fourth Grade");
		assertProblems("New Problem", 19);
		submit("" + shownSum());
		assertTrue(find("Correct").isVisible());
	}

	@Test
	void showAnswerFillsInTheSum()
	{
		choose("Third and Fourth Grade");
		click("Show Answer");
		assertEquals("" + shownSum(), field().getText());
		click("Submit");
		assertTrue(find("Correct").isVisible());
	}

	@Test
	void clearEmptiesTheFieldAndHidesTheVerdict()
	{
		choose("First and Second Grade");
		submit("" + shownSum());
		field().setText("12");
		click("Clear");
		assertEquals("", field().getText());
		assertFalse(find("Correct").isVisible());

		submit("" + (shownSum() + 1));
		click("Clear");
		assertFalse(find("Incorrect, please try again").isVisible());
	}

	@Test
	void exitButtonAndClosingTheWindowEndTheProgram()
	{
		choose("First and Second Grade");
		assertEquals(0, exitStatus(() -> click("Exit")));
		assertEquals(0, exitStatus(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING))));
	}

	//	Runs the action with a SecurityManager that records the status of System.exit and stops it
	@SuppressWarnings("removal")
	private static int exitStatus(Runnable action)
	{
		// An array lets the anonymous manager write the code. The -1 would remain only if exit
		// were never reached, but assertThrows fails first in that case.
		int[] status = {-1};
		System.setSecurityManager(new SecurityManager()
		{
			// Allowing every other permission means only the exit call is intercepted.
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkExit(int code)
			{
				status[0] = code;
				// Throwing stops the JVM from exiting and produces the exception that assertThrows
				// expects.
				throw new SecurityException("exit " + code);
			}
		});
		try
		{
			assertThrows(SecurityException.class, action::run);
		}
		finally
		{
			// This runs in finally so later tests run without the manager even if the assertion
			// fails.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	//	Presses the button many times: each problem is new at times, its numbers stay in 0..max
	//	and the larger numbers of that range come up for both
	private void assertProblems(String button, int max)
	{
		boolean changed = false;
		int[] largest = {0, 0};
		for(int i = 0; i < 200; i++)
		{
			String before = problem().getText();
			click(button);
			String shown = problem().getText();
			changed |= !before.equals(shown);
			int[] nums = numbers(shown);
			assertTrue(nums[0] <= max && nums[1] <= max, shown);
			largest[0] = Math.max(largest[0], nums[0]);
			largest[1] = Math.max(largest[1], nums[1]);
		}
		assertTrue(changed, button + " shows a new problem");
		// With max 9, integer division gives 4, so each operand must reach at least 5 across the
		// 200 presses. With max 19, each operand must reach at least 10.
		assertTrue(Math.min(largest[0], largest[1]) > max / 2, button + " gives numbers up to " + largest[0] + " and " + largest[1]);
	}

	//	Reads a and b from a problem written as "a + b =", each at least 0
	private static int[] numbers(String text)
	{
		// Only unsigned digits match, so a negative or otherwise malformed problem fails here.
		assertTrue(text.matches("\\d+ \\+ \\d+ ="), text);
		// For example, "3 + 4 =" splits into "3", "+", "4", "=", and parts 0 and 2 give 3 and 4.
		String[] parts = text.split(" ");
		return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[2])};
	}

	private int shownSum()
	{
		int[] nums = numbers(problem().getText());
		return nums[0] + nums[1];
	}

	private void submit(String entry)
	{
		field().setText(entry);
		click("Submit");
	}

	private void choose(String grade)
	{
		click(grade);
		click("Select");
	}

	private void click(String text)
	{
		((AbstractButton) find(text)).doClick(0);
	}

	//	Finds the button or label that shows the text
	private Component find(String text)
	{
		// Matches any AbstractButton or JLabel whose text is exactly equal. If nothing matches,
		// the result is null and click would fail with an exception.
		return findIn(frame.getContentPane(), c -> (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			|| (c instanceof JLabel && text.equals(((JLabel) c).getText())));
	}

	private JTextField field()
	{
		return (JTextField) findIn(frame.getContentPane(), JTextField.class::isInstance);
	}

	private JTextArea problem()
	{
		return (JTextArea) findIn(frame.getContentPane(), JTextArea.class::isInstance);
	}

	//	Finds the first component, at any depth, that matches
	private static Component findIn(Container container, Predicate<Component> matches)
	{
		// The search is depth-first in child order, so when texts repeat, the first component in
		// that order wins.
		for(Component c : container.getComponents())
		{
			if(matches.test(c))
				return c;
			Component found = c instanceof Container ? findIn((Container) c, matches) : null;
			if(found != null)
				return found;
		}
		return null;
	}

	private static JDialog awaitDialog() throws InterruptedException
	{
		// Polls about 5 seconds in total (100 tries of 50 ms) for any showing JDialog.
		for(int i = 0; i < 100; i++)
		{
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			Thread.sleep(50);
		}
		// fail always throws. Its generic return type only satisfies the compiler.
		return fail("no message dialog");
	}
}
