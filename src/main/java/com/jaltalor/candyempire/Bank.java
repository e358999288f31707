/*
 * Bank screen where the player takes a loan, repays debt and moves money into or out of bank
 * funds, all through the game's player. Each button handler calls one player method and then
 * refreshData. refreshData rewrites the header and the four labels from the player's current
 * numbers, so the screen shows the state after each action. If no game is running, one is started
 * before any values are read. The screen refreshes again on resume and when a screen started for a
 * result returns.
 */
package com.jaltalor.candyempire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Bank extends BaseActivity {

	/**
	 * Hides the inherited game field; both are filled from Game.getInstance().
	 */
	public Game game = Game.getInstance();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.bank);
				
		// A game must exist before refreshData reads the player and the interest rate below.
		if (! game.started()) {
			game.newGame();
		}
		
		refreshData();	
		
		Button btnRequestLoan = (Button) findViewById(R.id.btnBankLoan);
		btnRequestLoan.setOnClickListener(new Button.OnClickListener(){
			
			@Override
			public void onClick(View v) {
					// Always asks for the full current maximum loan amount; false from addLoan
					// means the limit was reached, and the labels are refreshed either way.
					boolean addloan = game.getPlayer().addLoan(game.getPlayer().getMaxLoanAmount());
					if(addloan == false)
						Toast.makeText(getApplicationContext(), "You cannot take out more than $" + String.valueOf(game.getPlayer().getMaxLoans()) + ", please pay some loans first", Toast.LENGTH_SHORT).show();
					Bank.this.refreshData();
			}
		});

		Button btnPayLoan = (Button) findViewById(R.id.btnBankPay);
		btnPayLoan.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				EditText pay_amount = (EditText) findViewById(R.id.editBankPayAmount);
				// An empty field is ignored; otherwise the text is read as a whole-dollar int, and
				// the field is cleared after the payment so the same amount is not sent twice.
				if (! pay_amount.getText().toString().equals("")) {							
					int amount = Integer.parseInt(pay_amount.getText().toString());
					
					game.getPlayer().payLoan(amount);
					pay_amount.setText("");
					Bank.this.refreshData();
				}	
			}
		});
		
		Button btnDeposit = (Button) findViewById(R.id.btnBankDeposit);
		btnDeposit.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				EditText deposit_amount = (EditText) findViewById(R.id.editBankDepositAmount);
				if (! deposit_amount.getText().toString().equals("")) {							
					int amount = Integer.parseInt(deposit_amount.getText().toString());
					
					game.getPlayer().depositBankFunds(amount);
					deposit_amount.setText("");
					Bank.this.refreshData();
				}	
			}
		});
		
		Button btnWithdrawl = (Button) findViewById(R.id.btnBankWithdrawl);
		btnWithdrawl.setOnClickListener(new Button.OnClickListener() {			
			@Override
			public void onClick(View v) {
				EditText withdrawl_amount = (EditText) findViewById(R.id.editBankWithdrawlAmount);
				if (! withdrawl_amount.getText().toString().equals("")) {							
					int amount = Integer.parseInt(withdrawl_amount.getText().toString());
					
					game.getPlayer().withdrawlBankFunds(amount);
					withdrawl_amount.setText("");
					Bank.this.refreshData();
				}	
			}
		});				
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		// update the UI with the new data
		refreshData();		
	}
	
	@Override
	public void refreshData() {

		game.refreshHeader(this);

		TextView bankInterest = (TextView) findViewById(R.id.txtInterest);
		bankInterest.setText("Interest Rate: " + Double.toString(game.getInterestRate()) + "%");
		
		TextView loanAmount = (TextView) findViewById(R.id.txtBankLoan);
		loanAmount.setText("Take out Loan: $" + Integer.toString(game.getPlayer().getMaxLoanAmount()));
		
		TextView debtAmount = (TextView) findViewById(R.id.txtBankDebt);
		debtAmount.setText("Amount Owing: $" + Integer.toString(game.getPlayer().getLoansAmount()));

		TextView bankFundsAmount = (TextView) findViewById(R.id.txtBankFunds);
		bankFundsAmount.setText("Funds Available: $" + Integer.toString(game.getPlayer().getBankFunds()));	
	}

	@Override
	protected void onPause() {
	    super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
		// The base onResume already calls this override once a game has started, so in that case
		// the screen is refreshed twice.
		refreshData();
	}

}
