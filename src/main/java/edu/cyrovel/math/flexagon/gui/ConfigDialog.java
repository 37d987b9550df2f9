package edu.cyrovel.math.flexagon.gui;

import edu.cyrovel.math.flexagon.lib.HexaFlexagon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConfigDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays -1 until showConfigDialog supplies the flexagon's order, which validation and
	 * translation both need.
	 */
	private int order = -1; //current order
	
	private JTextField patsText;	
	/**
	 * Stays null when the dialog is cancelled, and getPats returns the value from the last OK or
	 * Cancel.
	 */
	private String pats = null; //apply the input when user clicks OK button
	private JLabel legalPatsMessage;
	private JButton translateButton;

	public ConfigDialog(Frame frame)
	{
		super(frame);
		this.setSize(800, 400);
		
		createContent();
		
		// Document-modal, so setVisible(true) in showConfigDialog blocks until OK or Cancel hides
		// the dialog, and the caller can read getPats right after.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}
	
	/** Open a setting dialog.
	 * @param order : the current order of the flexagon
	 * @param pats : the current pats
	 */
	public void showConfigDialog(int order, String pats)
	{
		// Text is set and order stored before validating, so the invalid-input label reflects the
		// new values when the dialog opens.
		this.patsText.setText(pats);
		this.order = order;
		checkPatsValidity();
		
		this.setVisible(true);
	}
	
	private void createContent()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		add(panel, BorderLayout.NORTH);
				
		JLabel label = new JLabel("    Initial Pats: ");
		panel.add(label);
		
		patsText = new JTextField(50);
		panel.add(patsText);
		// The document reports each change, typed or pasted, after it is made, so the check sees
		// the new text.
		patsText.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				checkPatsValidity();
			}

			public void removeUpdate(DocumentEvent e)
			{
				checkPatsValidity();
			}

			public void changedUpdate(DocumentEvent e)
			{
				checkPatsValidity();
			}
		});
		
		
		legalPatsMessage = new JLabel("   Invalid Input!");
		legalPatsMessage.setForeground(Color.red);
		panel.add(legalPatsMessage);
		
		translateButton = new JButton("Translate");
		panel.add(translateButton);
		translateButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String p = HexaFlexagon.translate(patsText.getText(), order);
				patsText.setText(p);
			}
			
		});

		panel = new JPanel(new FlowLayout());
		add(panel, BorderLayout.SOUTH);
		
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The text is taken as it stands, even while flagged invalid; the caller's setPats
				// decides whether to accept it.
				pats = patsText.getText();
				ConfigDialog.this.setVisible(false);
			}
		});
		panel.add(okButton);
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pats = null;
				ConfigDialog.this.setVisible(false);
			}
			
		});
		
		panel.add(cancelButton);
	}
	
	/** Get the returned pats string for redrawing the graph.
	 * @return Null if users click Cancel button, or a valid string if user click
	 * OK button. Note the returned result is only valid after user clicks OK button.
	 * Otherwise the result is undefined.
	 */
	public String getPats()
	{
		return pats;
	}
	
	private void checkPatsValidity()
	{
		boolean valid = HexaFlexagon.isLegalPats(patsText.getText(), order);
		legalPatsMessage.setVisible(!valid);
		// Translate is only offered for input that already passes isLegalPats.
		translateButton.setEnabled(valid);
	}
}
