/*
 * Builds the main window: a toolbar of flex, rotate, order, preferences and reset controls above a
 * split pane with a numbered history list on the left and tabbed hexagon and graph views on the
 * right. Every move or setting change acts on the single HexaFlexagon held in a field.
 * displayState then appends the resulting pats as a new numbered line, adds the same state to the
 * graph panel and selects that line, which fires the list listener that redraws the hexagon.
 * updateButtonsStatus then enables only the flexes the current state allows. Changing the order
 * replaces the flexagon, rebinds it to the hexagon panel and resets the history.
 */
package edu.cyrovel.math.flexagon.gui;

import edu.cyrovel.math.flexagon.GraphPanel;
import edu.cyrovel.math.flexagon.lib.HexaFlexagon;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * FlexagonFrame is the main frame for the flexagon GUI.
 * 
 */
public class FlexagonFrame extends JFrame
{
	private static final long serialVersionUID = 1L;
	private static final String TITLE = "Generalized Regular Hexaflexagon";
	
	/**
	 * Order 6 matches the combo box's initial index 1, so the title, combo box and flexagon agree
	 * at start.
	 */
	private HexaFlexagon flexagon = new HexaFlexagon(6);
	private JComboBox orderChoices;
	private JCheckBox showPrevEquivBox;
	private JTextField prevEquiv;
	private JButton pButton;
	private JButton vButton;
	private JButton rlButton;
	private JButton rrButton;
	private JButton resetButton;
	private JButton configButton;
	
	private JList displayList;
	
	private DefaultListModel outListModel = new DefaultListModel();
	
	private JTabbedPane rightPanel = new JTabbedPane();
	private HexagonPanel hexagonPanel = new HexagonPanel();
	private GraphPanel graphPanel = new GraphPanel();
	
	/**
	 * Owned by this frame and document-modal, so showConfigDialog blocks until OK or Cancel hides
	 * the dialog.
	 */
	private ConfigDialog configDialog = new ConfigDialog(this);

	/**
	 * Creates a new instance of FlexagonFrame
	 */
	public FlexagonFrame() throws HeadlessException
	{
		super();
		setTitle(TITLE + " - Current Order: " + flexagon.getOrder());
		setSize(1000, 700);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		createContent();
	}

	private void createContent()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		getContentPane().add(panel, BorderLayout.NORTH);
		
		showPrevEquivBox = new JCheckBox("Previous Equivalent: ");
		showPrevEquivBox.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent e)
			{
				showPrevEquiv();
			}
		});
		panel.add(showPrevEquivBox);
				
		prevEquiv = new JTextField(5);
		prevEquiv.setEditable(false);
		prevEquiv.setEnabled(false);
		panel.add(prevEquiv);
		
		panel.add(new JLabel("        "));
		
		pButton = new JButton("Pinch");
		pButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				flexagon.pFlex();
				displayState("P: ");
				updateButtonsStatus();
			}
		});
		pButton.setMnemonic(KeyEvent.VK_P);
		panel.add(pButton);

		vButton = new JButton("VFlex");
		vButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				flexagon.vFlex();
				displayState("V: ");
				updateButtonsStatus();
			}
		});
		vButton.setMnemonic(KeyEvent.VK_V);
		panel.add(vButton);
		
		rlButton = new JButton("Rotate Left");
		rlButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				flexagon.rl();
				displayState("L: ");
				updateButtonsStatus();
			}
		});
		rlButton.setMnemonic(KeyEvent.VK_L);
		panel.add(rlButton);
		
		rrButton = new JButton("Rotate Right");
		rrButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				flexagon.rr();
				displayState("R: ");
				updateButtonsStatus();
			}
		});
		rrButton.setMnemonic(KeyEvent.VK_R);
		panel.add(rrButton);
		
		panel.add(new JLabel("              "));
		
		panel.add(new JLabel("Order: "));
		orderChoices = new JComboBox(new Integer[] {3,6,9,12,15,18,21,24,27,30});
		// Set before the action listener is attached, so this initial selection does not call
		// changeFlexagonOrder.
		orderChoices.setSelectedIndex(1);
		panel.add(orderChoices);
		orderChoices.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				changeFlexagonOrder();
			}
		});
		
		configButton = new JButton("Preferences");
		configButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPreferences();
			}
		});
		
		panel.add(configButton);		
		
		panel.add(new JLabel("          "));
		
		resetButton = new JButton("Reset");
		resetButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				reset();
			}
		});
		panel.add(resetButton);
		
		
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		JLabel label = new JLabel("No.  Pat1        Pat2        Pat 3          Pat 4          Pat 5        Pat 6      ");
		panel.add(label, BorderLayout.NORTH);
		
		displayList = new JList();
		displayList.setModel(outListModel);
		displayList.addListSelectionListener(new ListSelectionListener()
		{

			public void valueChanged(ListSelectionEvent e)
			{
				// Runs on every selection change, including the one displayState makes; a cleared
				// selection gives null and is ignored.
				Object s = displayList.getSelectedValue();
				String p = extractPatFromDisplay(s);
				if (p == null)
					return;
				
				hexagonPanel.showHexagon(p);
				showPrevEquiv();
			}
			
		});
		
		JScrollPane scroll = new JScrollPane(displayList);
		panel.add(scroll, BorderLayout.CENTER);
		
		rightPanel.addTab("Hexagon", hexagonPanel);
		rightPanel.addTab("Graph", graphPanel);
		
		JSplitPane splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panel, rightPanel);
		getContentPane().add(splitPanel, BorderLayout.CENTER);
		
		
		
		// Must come before the first displayState, because selecting the first line calls
		// showHexagon, which reads the flexagon's order.
		hexagonPanel.setCurrentFlexagon(flexagon);
		
		displayState("");
		updateButtonsStatus();
	}
	
	private void showPreferences()
	{
		// Returns only after the dialog closes; getPats is then null on Cancel. When setPats
		// reports false nothing is appended, otherwise the new pats become a new line without
		// clearing earlier history.
		configDialog.showConfigDialog(flexagon.getOrder(), flexagon.currentPats());
		String newpats = configDialog.getPats();
		if (!flexagon.setPats(newpats))
			return;
		displayState("");
		updateButtonsStatus();
	}
	
	private void changeFlexagonOrder()
	{
		int n = orderChoices.getSelectedIndex();
		if (n < 0)
			return;
		
		// Reads the Integer back through its string form, e.g. index 3 gives "12" and then 12.
		// Reselecting the current order changes nothing, so the history survives.
		int selection = Integer.valueOf(orderChoices.getModel().getElementAt(n).toString());
		
		if (selection != flexagon.getOrder())
		{
			flexagon = new HexaFlexagon(selection);
			hexagonPanel.setCurrentFlexagon(flexagon);
			setTitle(TITLE + " - Current Order: " + selection);
			
			reset();
		}		
	}
	
	private void showPrevEquiv()
	{
		if (!showPrevEquivBox.isSelected())
		{
			prevEquiv.setText("");
			prevEquiv.setEnabled(false);
			return;
		}
		
		// "NONE" remains if nothing is selected or no earlier line matches.
		prevEquiv.setText("NONE");
		prevEquiv.setEnabled(true);
		
		if (flexagon == null)
			return;
		
		// The loop starts from the line just above the selection and walks up to the first line,
		// stopping at the nearest match.
		int idx = displayList.getSelectedIndex();
		
		Object s = displayList.getSelectedValue();
		String p = extractPatFromDisplay(s);
		if (p == null)
			return;
		
		byte[][] pat = HexaFlexagon.toPats(p, flexagon.getOrder());
		
		// search backwards for the nearest earlier entry with equivalent pats
		while (--idx >= 0)
		{
			Object o = displayList.getModel().getElementAt(idx);
			String pp = extractPatFromDisplay(o);
			if (pp == null)
				break;

			byte[][] ppat = HexaFlexagon.toPats(pp, flexagon.getOrder());
			if (HexaFlexagon.equivalentPats(pat, ppat))
			{	
				// Integer addition happens before the string concatenation, so a match at index 2
				// shows "3", the 1-based line number, not "21".
				prevEquiv.setText(idx + 1 + "");
				break;
			}
		}
	}
	
	private String extractPatFromDisplay(Object s)
	{
		if (s == null)
			return null;
		
		String p = s.toString();
		int i = p.indexOf(".");
		if (i > 0)
		{
			int j = p.indexOf(':');
			if (j > 0) i = j;
			p = p.substring(i + 1);
		}
		
		return p;
	}
	
	private void reset()
	{
		outListModel.clear();
		graphPanel.clear();
		
		if (flexagon != null) //should not be null
		{	
			flexagon.reset();
			hexagonPanel.showHexagon();
		}
		
		displayState("");
		updateButtonsStatus();
	}
	
	private void displayState(String pref)
	{
		if (flexagon == null)
			return;
		
		// n is the count before appending, so the new line gets number n + 1 and goes at index n,
		// the end of the list.
		int n = outListModel.getSize();
		String line = (n + 1) + ".  " + pref +  flexagon.currentPats();
		outListModel.add(n, line);
		// The graph node gets the same number and move prefix as the list line, so the two views
		// can be matched.
		graphPanel.addState(n + 1, pref, flexagon.currentPats(), flexagon.getOrder());
		displayList.setSelectedIndex(n);
	}	
	
	private void updateButtonsStatus()
	{
		if (flexagon == null)
		{
			pButton.setEnabled(false);
			vButton.setEnabled(false);
			rlButton.setEnabled(false);
			rrButton.setEnabled(false);
			resetButton.setEnabled(false);
			return;
		}
		
		// Rotations and reset stay enabled in every state; only the pinch and V flex depend on the
		// flexagon's current state.
		pButton.setEnabled(flexagon.canPFlex());
		vButton.setEnabled(flexagon.canVFlex());		
		rlButton.setEnabled(true);
		rrButton.setEnabled(true);
		resetButton.setEnabled(true);
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args)
	{
		JFrame frame = new FlexagonFrame();
		frame.setVisible(true);
	}
}
