/*
 * Shows the help screen: it loads the help layout and fills its text view with a fixed HTML guide
 * to game types, the home screen, the advisor, the game log, the bank, scores and the leaderboard.
 */
package com.jaltalor.candyempire;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class Help extends BaseActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which would otherwise find no txtHelp view.
        setContentView(R.layout.help);
        
        TextView text = (TextView) findViewById(R.id.txtHelp);
        // The guide matches the rules in Game: day limits of 30, 60 and 90 or none come from
        // setGameType, loan limits rise every fifth day in calculateBank, and interest is applied
        // to savings and loans each day. Line breaks and headings use <br>, <b> and <u> tags,
        // because plain newlines would be collapsed once the text is parsed as HTML.
        String htmlText = "This game is provided to you for free, any issues or suggestions for the game can be submitted to feedback@games.example.<br><br>" +
        		"Candy Empire is a text based game where the goal is to buy low and sell high.<br><br>" +
        		"<b><u>Game Types</u></b><br>" +
        		"There are 2 main different game types available.<br><br>" +        				
        		"<b>Regular</b><br>The regular game types have a preset maximum number of days before the game is over, these range from 30, 60 and 90 days.<br><br>" +
        		"<b>Unlimited Play</b><br>The other type is Unlimited Play, where you can play the game for as many days as you would like.<br><br>" +
        		"<b><u>Home Screen</u></b><br>The first screen you see after starting a new game and holds all major information and options.<br><br>" +
        		"<b>Advisor</b><br>The advisor will help you decide which location to go to next by providing daily information on low prices and high prices.<br><br>" +
        		"<b>Game Log</b><br>Simply provides buy and sell information for each day during the length of your game.<br><br>" +
        		"<b><u>The Bank</u></b><br>Provides you with optional loans and your own bank account to deposit and withdrawl funds from. Every day the bank sets its daily interest rates.<br><br>" +        		
        		"<b>Loans</b><br>You may take out a loan from the bank, however, it is a preset amount. The amount available to you increases every 5 days. When you have an unpaid loan it will accumulate interest every day depending on the daily interest rate.<br><br>" +
        		"<b>Deposits</b><br>When you deposit an amount in the bank, it will accumulate as well, depending on the daily interest rate. Any amount you keep in your bank account will be counted towards your final score.<br><br>" +
        		"<b><u>My Scores</u></b><br>The system keeps track of your scores at the end of each game for regular game types. You have the option of clearing your scores. My Scores can be accessed through the leaderboard screen.<br><br>" +
        		"<b><u>The Leaderboard</u></b><br>We maintain a leaderboard for all the different game types. You can submit to the leaderboard at any point during your game. The higher your funds (score) the higher your rank. Note that you can submit <b>once</b> during your game or at the end of the game. Rank is determined by the total funds and the number of days. It's up to you when you want to submit your score.";			
        
        // Html.fromHtml turns the tags into styled text and line breaks inside the TextView.
        text.setText(Html.fromHtml(htmlText));
    }    
}
