import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*	AdditionPractice.java.  Allows the user to input the difficulty they want, then
*	prints two randomly generated numbers on the screen and asks them to find the sum.
*	The program checks if the user is correct and then generates a new problem until the
* 	user wants to exit.
*/

public class AdditionPractice extends JFrame
{
	private static final int width = 700;		//Sets the width for the window
	private static final int height = 600;		//Sets the height for the window

	private int num1;							//First number presented to the user
	private int num2;							//Second number presented to the user
	private int answer;							//Answer to the sum of the two numbers
	private int level;							//Level of difficulty for the numbers

	private JButton regenNumsB, showAnswerB, selectB, submitB, exitB, clearB;		//Beginning of button declarations
	private JRadioButton firstSecondRB, thirdFourthRB;								//Beginning of radio button declarations
	private ButtonGroup choice;														//Button group for the radio buttons
	private JTextField answerEntryTF;												//Text field where the user enters what they think is the answer
	private JTextArea problemTA;													//Text area where the problem will be printed
	private JLabel selectionJL, correctJL, incorrectJL;								//Beginning of label declarations
	private RegenButtonHandler regenHandler;										//Beginning of button handler declarations
	private ShowAButtonHandler showAHandler;
	private SelectButtonHandler selectHandler;
	private SubmitButtonHandler submitHandler;
	private ExitButtonHandler exitHandler;
	private ClearButtonHandler clearHandler;

	//	AdditionPractice() pre: none post: sets up the GUI with the appropriate handlers, frame title, sizes, etc
	public AdditionPractice()
	{
		Container pane = getContentPane();
		// With a null layout no layout manager positions anything, so each component needs an
		// explicit setSize and setLocation or it will be drawn with zero size.
		pane.setLayout(null);

		//	Initializes the button handlers
		regenHandler = new RegenButtonHandler();
		showAHandler = new ShowAButtonHandler();
		selectHandler = new SelectButtonHandler();
		submitHandler = new SubmitButtonHandler();
		exitHandler = new ExitButtonHandler();
		clearHandler = new ClearButtonHandler();

		//	Initializes the labels
		selectionJL = new JLabel("Choose your difficulty");
		correctJL = new JLabel("Correct");
		incorrectJL = new JLabel("Incorrect, please try again");

		//	Sets the sizes for the labels
		selectionJL.setSize(500, 100);
		correctJL.setSize(500, 100);
		incorrectJL.setSize(500, 100);

		//	Sets the locations for the lables
		selectionJL.setLocation(300, 0);
		// Both result labels occupy the same 500x100 area, so the code relies on showing at most
		// one of them at a time.
		correctJL.setLocation(400, 250);
		incorrectJL.setLocation(400, 250);

		//	Initially makes the correct and incorrect labels un-viewable
		correctJL.setVisible(false);
		incorrectJL.setVisible(false);

		//	Initializes the radio buttons
		firstSecondRB = new JRadioButton("First and Second Grade");
		thirdFourthRB = new JRadioButton("Third and Fourth Grade");

		//	Sets the sizes for the radio buttons
		firstSecondRB.setSize(500, 100);
		thirdFourthRB.setSize(500, 100);

		//	Sets the locations for the radio buttons
		firstSecondRB.setLocation(275, 100);
		thirdFourthRB.setLocation(275, 200);

		//	Initializes the button group for the radio buttons
		choice = new ButtonGroup();

		//	Adds the radio buttons to the button group above
		choice.add(firstSecondRB);
		choice.add(thirdFourthRB);

		//	Initializes the other buttons
		regenNumsB = new JButton("New Problem");					//Button to generate a new problem
		showAnswerB = new JButton("Show Answer");					//Button to show the answer in the text field
		selectB = new JButton("Select");							//Button to select the radio button displayed on screen
		submitB = new JButton("Submit");							//Button to submit the answer the user submitted
		exitB = new JButton("Exit");								//Button to exit the program altogether
		clearB = new JButton("Clear");								//Button to clear the text field of an answer submitted by the user

		//	Sets the sizes for the buttons
		regenNumsB.setSize(150, 50);
		showAnswerB.setSize(150, 50);
		selectB.setSize(150, 50);
		submitB.setSize(150, 50);
		exitB.setSize(150, 50);
		clearB.setSize(150, 50);

		//	Sets the locations for the buttons
		regenNumsB.setLocation(200, 400);
		showAnswerB.setLocation(50, 400);
		selectB.setLocation(300, 300);
		submitB.setLocation(350, 400);
		exitB.setLocation(350, 500);
		clearB.setLocation(200, 500);

		//	Adds the Handlers to their corresponding buttons
		regenNumsB.addActionListener(regenHandler);
		showAnswerB.addActionListener(showAHandler);
		selectB.addActionListener(selectHandler);
		submitB.addActionListener(submitHandler);
		exitB.addActionListener(exitHandler);
		clearB.addActionListener(clearHandler);

		//	Initially makes the other buttons not visible
		regenNumsB.setVisible(false);
		showAnswerB.setVisible(false);
		submitB.setVisible(false);
		exitB.setVisible(false);
		clearB.setVisible(false);

		//	Initializes the text fields
		answerEntryTF = new JTextField("");
		problemTA = new JTextArea("");

		//	Sets the sizes for the text fields
		answerEntryTF.setSize(200, 50);
		problemTA.setSize(200, 50);

		//	Sets the locations for the text fields
		answerEntryTF.setLocation(400, 200);
		problemTA.setLocation(150, 200);

		//	Initially makes the text fields not visible and the problem area not editable
		answerEntryTF.setVisible(false);
		problemTA.setVisible(false);
		// The problem text is only written by the handlers; making it read-only keeps the
		// displayed problem in step with the stored answer.
		problemTA.setEditable(false);

		//	Adds the different components to the GUI
		pane.add(answerEntryTF);
		pane.add(firstSecondRB);
		pane.add(problemTA);
		pane.add(regenNumsB);
		pane.add(selectB);
		pane.add(selectionJL);
		pane.add(showAnswerB);
		pane.add(thirdFourthRB);
		pane.add(submitB);
		pane.add(exitB);
		pane.add(correctJL);
		pane.add(incorrectJL);
		pane.add(clearB);

		setSize(width, height);													//	Sets the size for the GUI
		setTitle("Addition Pratice");											//  Updates the frame title
		// The frame becomes visible before the close operation is set, and all components are
		// already added, so nothing appears in a half-built state.
		setVisible(true);														//	Makes the GUI appear    
		setDefaultCloseOperation(EXIT_ON_CLOSE);								//  allows the frame to exit with "X".    
	}

	//	RegenButtonHandler pre: regenButton (JButton) has been clicked post: a different problem is generated depending on the level chosen
	public class RegenButtonHandler implements ActionListener
	{
		//	actionPerformed pre: a JButton has been clicked with the regenButton registered with the handler post: a new problem is generated
		public void actionPerformed(ActionEvent e)
		{
			// The level is 0 only after the first- and second-grade choice; every other value,
			// including 1 from the third- and fourth-grade choice, takes the else branch.
			if(level == 0)			//	Checks the level preference to determine the difficulty for the generated numbers
			{
				//	Generates the new problem and prints it out to the user
				String strMessage = "";	
				// Math.random() is in [0, 1), so the cast truncates to 0..9 here; the sum is
				// therefore 0..18, for example 0.97 * 10 = 9.7, which becomes 9.
				num1 = (int)(Math.random() * 10);
				num2 = (int)(Math.random() * 10);
				answer = num1 + num2;
				strMessage += num1 + " + " + num2 + " =";
				problemTA.setText(strMessage);
			}
			else
			{
				//	Generates the new problem and prints it out to the user
				String strMessage = "";								
				// Operands are 0..19, so the sum stays within 0..38 and never comes near int
				// overflow.
				num1 = (int)(Math.random() * 20);
				num2 = (int)(Math.random() * 20);
				answer = num1 + num2;
				strMessage += num1 + " + " + num2 + " =";
				problemTA.setText(strMessage);
			}
		}
	}

	//	ShowAButtonHandler pre: the showAnswerButton (JButton) has been pressed post: the user is shown the correct answer to the problem
	public class ShowAButtonHandler implements ActionListener
	{
		//	actionPerformed pre: a JButton has been clicked with the showAnswerButton registered with the handler post: the user is shown the correct answer to the problem
		public void actionPerformed(ActionEvent e)
		{
			// The displayed answer is placed in the entry field itself, so pressing Submit next
			// compares it against the same value and always counts as correct.
			answerEntryTF.setText("" + answer);
		}
	}

	//	SelectButtonHandler pre: selectButton (JButton) has been clicked post: the user is allowed to answer the generated problem
	public class SelectButtonHandler implements ActionListener
	{
		//	actionPerformed pre: a JButton has been clicked with the selectButton registered with the handler post: the user is allowed to answer the generated problem
		public void actionPerformed(ActionEvent e)
		{
			String strMessage = "";
			// If neither radio button is selected, both branches are skipped and the selection
			// screen stays up with nothing changed, so level keeps its default of 0.
			if(firstSecondRB.isSelected())		//	Handles the case where the user selects the versions for first and second graders
			{
				//	Generates the problem, sets the difficulty level, and turns off the buttons and radio buttons so the user can't mess up anything
				num1 = (int)(Math.random() * 10);
				num2 = (int)(Math.random() * 10);
				// The level must be stored here because RegenButtonHandler reads only this field,
				// not the radio buttons, which are hidden from this point on.
				level = 0;
				answer = num1 + num2;
				selectionJL.setVisible(false);
				firstSecondRB.setVisible(false);
				thirdFourthRB.setVisible(false);
				selectB.setVisible(false);

				//	Enables all other buttons and text fields, then gives the user the problem to work on
				regenNumsB.setVisible(true);
				showAnswerB.setVisible(true);
				answerEntryTF.setVisible(true);
				problemTA.setVisible(true);
				submitB.setVisible(true);
				exitB.setVisible(true);
				clearB.setVisible(true);
				strMessage += num1 + " + " + num2 + " =";
				problemTA.setText(strMessage);
			}
			else if(thirdFourthRB.isSelected())	//	Handles the case where the user selects the versions for third and fourth graders
			{
				//	Generates the problem, sets the difficulty level, and turns off the buttons and radio buttons so the user can't mess up anything
				num1 = (int)(Math.random() * 20);
				num2 = (int)(Math.random() * 20);
				level = 1;
				answer = num1 + num2;
				selectionJL.setVisible(false);
				firstSecondRB.setVisible(false);
				thirdFourthRB.setVisible(false);
				selectB.setVisible(false);

				//	Enables all other buttons and text fields, then gives the user the problem to work on
				regenNumsB.setVisible(true);
				showAnswerB.setVisible(true);
				answerEntryTF.setVisible(true);
				problemTA.setVisible(true);
				submitB.setVisible(true);
				exitB.setVisible(true);
				clearB.setVisible(true);
				strMessage += num1 + " + " + num2 + " =";
				problemTA.setText(strMessage);
			}
		}
	}

	//	SubmitButtonHandler pre: submitButton (JButton) was pressed post: the user is informed on whether or not their answer was correct
	public class SubmitButtonHandler implements ActionListener
	{
		//	actionPerformed pre: a JButton has been clicked with the submitButton registered with the handler post: the user is informed on whether or not their answer was correct
		public void actionPerformed(ActionEvent e)
		{
			// Both labels share the same location, so hiding both first guarantees that at most
			// one message is visible after this submission.
			correctJL.setVisible(false);	//	Sets correct and incorrect labels to not visible
			incorrectJL.setVisible(false);
			try
			{
				// parseInt accepts an optional leading sign but no spaces or other characters, so
				// input such as " 7", "7a" or an empty field goes to the catch block and leaves
				// the labels hidden and the text unchanged.
				int userAnswer = Integer.parseInt(answerEntryTF.getText());	//	Grabs the user entered answer and checks against the program generated answer
				if(userAnswer == answer)									//	Prints correct if the user's answer is equal to the computed answer
				{
					correctJL.setVisible(true);
					// The field is cleared on both outcomes, so a wrong guess has to be typed
					// again rather than edited.
					answerEntryTF.setText("");
					// Clicking the New Problem button programmatically runs RegenButtonHandler on
					// this same thread before this handler returns, so a correct answer moves
					// straight to a fresh problem while the Correct label stays shown.
					regenNumsB.doClick();
				}
				else 														//	Prints incorrect if the user's answer doesn't equal the computed answer
				{
					incorrectJL.setVisible(true);
					answerEntryTF.setText("");
				}
			}
			catch(NumberFormatException e1)									//	Catches the error where the user enters an input other than an integer
			{
				// A null parent centres the dialog on the screen instead of on this frame; the
				// dialog is modal and blocks further clicks until it is dismissed.
				JOptionPane.showMessageDialog(null, "You have submitted an answer wasn't a number or was a number plus a letter.\nPlease only submit numbers.");
			}
		}
	}

	//	ExitButtonHandler pre: exitButton (JButton) has been clicked post: the program terminates
	public class ExitButtonHandler implements ActionListener
	{
		//	actionPerformed pre: a JButton has been clicked with the exitButton registered with the handler post: the program terminates
		public void actionPerformed(ActionEvent e)
		{
			// This ends the whole JVM, not just this window, in the same way as closing the frame
			// with EXIT_ON_CLOSE.
			System.exit(0);
		}
	}

	//	ClearButtonHandler pre: clearButton (JButton) has been clicked post: the user's entered answer is cleared from the text field
	public class ClearButtonHandler implements ActionListener
	{
		//	actionPerformed pre: a JButton has been clicked with the clearButton registered with the handler post: the user's entered answer is cleared from the text field
		public void actionPerformed(ActionEvent e)
		{
			// Clearing also hides both result labels so that an old verdict is not left on screen.
			answerEntryTF.setText("");
			correctJL.setVisible(false);
			incorrectJL.setVisible(false);
		}
	}

	public static void main(String [] args)
	{
		// The constructor itself makes the frame visible, so no reference needs to be kept here.
		new AdditionPractice();
	}
}
