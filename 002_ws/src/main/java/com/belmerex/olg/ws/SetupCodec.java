/*
 * Reads and writes setups as XML through XmlNode, using the input and output streams set through
 * the constructor or setters. readSetups parses the whole input and accepts either a single Setup
 * root or a Setups root with Setup children. For each entry, parseSetup gathers the name, data and
 * game mode, and parsePieces places one cell per token on a grid 10 cells wide. toElement does the
 * reverse, writing a 4x10 grid. Printing through toElement or writeSetups closes the output
 * stream.
 */
package com.belmerex.olg.ws;

import com.belmerex.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import cards.XmlNode;

public class SetupCodec implements SetupFormat {

	public SetupCodec() {
		super();
	}

	public SetupCodec(InputStream inputStream) {
		this();
		setInput(inputStream);		
	}

	public void setInput(InputStream inputStream) {
		this.input = inputStream;
	}
	
	public void setOutput(OutputStream outputStream) {
		this.output = outputStream;
	}
		
	/* Helpers: parse the necessary parts of a setup entry. */
	
	public Setup parseSetup(XmlNode docItem) {
		
		Setup setup = null;
		
		String data = null;
		
		String setupName = null;
		
		byte gameMode = 0;
		
		// A node with any other tag yields null, and readSetups skips null results.
		if(StringUtil.equals(docItem.getTag(),SETUP_TAG,true)) {
			
			for(XmlNode cell : docItem.getChildren()) {
				
				String name = cell.getTag();
				
				if(StringUtil.equals(name,NAME_TAG, true)) {
					setupName = cell.getText();
				}
				else
					if(StringUtil.equals(name,DATA_TAG, true)) {
						data = cell.getText();
					}
					else
						if(StringUtil.equals(name,BOMBED_FLAG_TAG, true)) {
							// The flag is parsed but not applied to the setup.
							Boolean.parseBoolean(cell.getText());
						}
						else
							if(StringUtil.equals(name,GAME_MODE_TAG, true)) {
								// A non-numeric or out-of-range mode throws NumberFormatException,
								// which is not caught here.
								gameMode = Byte.parseByte(cell.getText());
							}
			}
			
			// An entry that lacks a name or data is dropped as null rather than reported.
			if(!StringUtil.isEmpty(data) && !StringUtil.isEmpty(setupName)) {
				
				setup = new Setup(setupName, gameMode);
				parsePieces(setup, data);
			}

		}
		
		return setup;
	}
	
	public void parsePieces(Setup setup, String data) {
	
		byte x = 0;
		byte y = 0;
		
		// StringTokenizer returns no empty tokens, so "1,,2" gives two cells, not three.
		StringTokenizer tokenizer = new StringTokenizer(data, ", \t\n\r");
		
		while(tokenizer.hasMoreTokens()) {
			
			String token = tokenizer.nextToken();
			
			if(!StringUtil.equals("-",token)) {
				
				try {
					
					short level = Byte.parseByte(token);				
					
					// Text levels are one-based and ranks zero-based: "1" gives rank 0 and "12"
					// gives rank 11, while "0" and "13" fall outside 0..11 and are rejected.
					byte rank = (byte)(level-1);
					
					if(!(rank < 0 || rank > 11)) {
						setup.addPiece(new Piece(rank,x,y));						
					} else {

						throw new IllegalArgumentException("Illegal rank: "+rank);						
					}
				}
				catch(NumberFormatException nfe) {
					throw new IllegalArgumentException("Illegal piece symbol: "+token,nfe);
				}
			}
			
			// "-" also advances x, so each token fills exactly one cell; the 11th token lands at
			// (0,1). y has no bound here.
			x++;
			
			if(x >= 10) {				
				x = 0;				
				y++;
			}
		}
		
		// Validity is checked only after every token has been placed.
		if(!setup.isValid()) {
			throw new IllegalArgumentException("Illegal setup.");
		}
	}

	@Override
	public Collection<Setup> readSetups() {

		XmlNode setupFile = new XmlNode();
		
		// Requires input to be set; the whole stream is parsed at once.
		setupFile.parse(new InputStreamReader(input));
		
		Collection<Setup> setups = new ArrayList<Setup>();
		
		/* We are either dealing with a single setup or a collection of them. */
		
		if(StringUtil.equals(setupFile.getTag(),SETUP_TAG,true)) {			
			
			Setup setup = parseSetup(setupFile);
			
			if(setup != null) {
				setups.add(setup);
			}
		}
		else 
			if(StringUtil.equals(setupFile.getTag(),SETUPS_TAG,true)) {

				for(XmlNode docItem : setupFile.getChildren()) {
					
					Setup setup = parseSetup(docItem);
					
					if(setup != null) {
						setups.add(setup);
					}
				}	
		}
		
		return setups;		
	}
	
	@Override
	public void writeSetup(Setup setup) {
		toElement(setup,true);
	}	

	/**
	 * The finally block closes output even if closing input throws.
	 */
	public void close() throws IOException {
		try {
			if(input != null) 
				input.close();
		} finally {
			if(output != null)
				output.close();
		}
	}
	
	public void writeSetups(Collection<Setup> setups) {
		
		XmlNode setupsRoot = new XmlNode(SETUPS_TAG);
		
		for(Setup setup : setups) {			
			setupsRoot.addChild(toElement(setup,false));				
		}
		
		// Closing the PrintWriter also closes output, so only one write per output stream is
		// possible.
		try(PrintWriter pw = new PrintWriter(output)) {
			pw.println(setupsRoot);
		}
	}
	
	public XmlNode toElement(Setup setup, boolean print) {

		XmlNode root = new XmlNode(SETUP_TAG);
		XmlNode name = new XmlNode(NAME_TAG);
		XmlNode gameMode = new XmlNode(GAME_MODE_TAG);
		XmlNode data = new XmlNode(DATA_TAG);
		XmlNode bombedFlag = new XmlNode(BOMBED_FLAG_TAG);
		
		/* Start with the name element. */ 
		
		name.setText(setup.getName());
		root.addChild(name);
		
		/* Then we need the game mode. */
		
		gameMode.setText(String.valueOf(setup.getGameMode()));
		root.addChild(gameMode);
		
		/* Now we need to generate the data element. */
		
		StringBuilder setData = new StringBuilder();
		
		// Cells are written row by row (y 0..3, x 0..9), comma-separated, with "-" for an empty cell.
		for(byte y=0; y<4; ++y) {
			
			for(byte x=0; x<10; ++x) {
				
				Piece piece = setup.getPiece(x, y);

				// Commas go between cells, giving 40 comma-separated values over the 4 rows.
				if(setData.length() > 0) {
					setData.append(',');
				}
				
				if(piece != null) {					
					setData.append(String.valueOf(piece.getLevel()));					
				} else {					
					setData.append("-");					
				}				
			}			
		}
		
		data.setText(setData.toString());
		root.addChild(data);
		
		boolean bombed = setup.isBombed();
		
		bombedFlag.setText(String.valueOf(bombed));
		root.addChild(bombedFlag);
		
		/* If printing flag is true, then print to the output. */
		
		if(print) {
			// As with writeSetups, this closes output after printing.
			try(PrintWriter pw = new PrintWriter(output)) {
				pw.println(root);
			}
		}

		return root;
	}	

	// XML tag names.
	protected static final String SETUPS_TAG = "Setups";
	protected static final String SETUP_TAG = "Setup";	
	protected static final String NAME_TAG = "Name";
	protected static final String BOMBED_FLAG_TAG = "BombedFlag";
	protected static final String DATA_TAG = "Data";
	protected static final String GAME_MODE_TAG = "GameMode";

	/**
	 * Shared by the reading and writing methods; both are null until set.
	 */
	protected InputStream input;
	protected OutputStream output;
}
