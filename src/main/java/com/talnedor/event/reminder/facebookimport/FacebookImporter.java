/*
 * Imports birthday entries from a text file of calendar lines in the iCalendar style
 * (BEGIN:VEVENT, SUMMARY, DTSTART, UID, END:VEVENT) into the app's database. The whole import runs
 * inside the constructor. It stores its inputs, creates a DatabaseHelper and calls readInFile,
 * which scans the file and keeps the latest SUMMARY, DTSTART and UID lines of each event. Birthday
 * events go to importSingleFacebookContact, which gets the name from getNameFromNameLine, cuts the
 * date and id out of their lines at fixed positions, and writes a BirthdayData through the helper.
 * Each exit path that readInFile handles ends in finishImport, which notifies the
 * FacebookImportAnalyzer. readInDownloadedFile is a second reader that expects a fixed line order
 * inside each event and is gated by listImportRunning.
 */
package com.talnedor.event.reminder.facebookimport;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;

public class FacebookImporter {
	private boolean downloadFinished = false;
	/**
	 * Starts false. readInDownloadedFile reads it for each line to choose between importing and
	 * stopping, and clears it when it reaches its cleanup.
	 */
	private boolean listImportRunning;
	private boolean listDownloadRunning;
	int importCounter = 0;
	Context context;
	String filePath;
	boolean downloadFinish;
	/**
	 * Static, so all instances share it. The constructor and readInDownloadedFile both set it to
	 * 0, so creating a new importer also resets it for any other instance.
	 */
	static int progress;
	FacebookImportAnalyzer importAnalyzer;
	DatabaseHelper databaseHelper;

	/**
	 * The import runs synchronously on the calling thread, so the analyzer's onComplete is called
	 * before the constructor returns.
	 */
	public FacebookImporter(Context context, String filePath,
			FacebookImportAnalyzer importAnalyzer) {
		super();
		this.context = context;
		this.downloadFinish = false;
		progress = 0;
		this.filePath = filePath;
		this.importAnalyzer = importAnalyzer;
		databaseHelper = new DatabaseHelper(context);

		// readInFile uses filePath, importAnalyzer and databaseHelper, so this call must come
		// after all three assignments above.
		readInFile();
	}

	/**
	 * Opens its own reader on filePath, so counting does not move the reader of the calling
	 * method. An empty file gives 0, and an IOException goes up to the caller.
	 */
	private int countLines() throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		int lines = 0;
		while (reader.readLine() != null)
			lines++;
		reader.close();
		return lines;
	}

	/**
	 * Extracts the contact name from the given calendar SUMMARY line by
	 * stripping the localized birthday wording around it.
	 * 
	 * @param singleData
	 * @return
	 */
	public static String getNameFromNameLine(String singleData) {
		// name holds the raw line until a branch's substring returns. If a cut throws, for example
		// on a line shorter than the characters being removed, the catch below returns the input
		// unchanged. A null input makes the first endsWith throw NullPointerException, which is
		// caught, and null is returned.
		String name = singleData;
		// ger
		try {
			// The chain is first match wins, so an earlier, broader test takes a line before any
			// later, more specific one; a new wording must go before every test that would also
			// match it. Each branch drops a fixed number of leading and trailing characters:
			// "SUMMARY:Jos Geburtstag" loses 8 and 12 and gives "Jo". endsWith("") is true for
			// every string, so branches using it test only the prefix: "SUMMARY:Urodziny Jo" loses
			// 17 leading characters (8 + "Urodziny ") and gives "Jo".
			if (singleData.endsWith("Geburtstag"))
				name = singleData.substring(8, singleData.length() - 12);
			else
			// fr
			if (singleData.startsWith("SUMMARY:Anniversaire de"))
				name = singleData.substring(24, singleData.length());
			else
			// us
			if (singleData.endsWith("birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else
			// ES
			if (singleData.startsWith("SUMMARY:Cumpleaños de"))
				name = singleData.substring(22, singleData.length());
			else
			// it
			if (singleData.startsWith("SUMMARY:Compleanno di"))
				name = singleData.substring(22, singleData.length());
			else
			// pt
			if (singleData.startsWith("SUMMARY:Aniversário de"))
				name = singleData.substring(23, singleData.length());
			else
			// nl
			if (singleData.startsWith("SUMMARY:Verjaardag van"))
				name = singleData.substring(23, singleData.length());
			else
			// af
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" se verjaarsdag"))
				name = singleData.substring(8, singleData.length() - 15);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else
			// tr
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" adlı birinin ad günü"))
				name = singleData.substring(8, singleData.length() - 21);
			else if (singleData.startsWith("SUMMARY:Ulang tahun ") && singleData.endsWith(""))
				name = singleData.substring(20, singleData.length());
			else if (singleData.startsWith("SUMMARY:Hari jadi ") && singleData.endsWith(""))
				name = singleData.substring(18, singleData.length());
			else if (singleData.startsWith("SUMMARY:Tanggap warsané ") && singleData.endsWith(""))
				name = singleData.substring(24, singleData.length());
			else if (singleData.startsWith("SUMMARY:Adlaw nga natawhan ni ") && singleData.endsWith(""))
				name = singleData.substring(30, singleData.length());
			else if (singleData.startsWith("SUMMARY:Rođendan od ") && singleData.endsWith(""))
				name = singleData.substring(20, singleData.length());
			else if (singleData.startsWith("SUMMARY:Deiz-ha-bloaz ") && singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else if (singleData.startsWith("SUMMARY:Aniversari de ") && singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else
			// CZ
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" má narozeniny"))
				name = singleData.substring(8, singleData.length() - 14);
			else if (singleData.startsWith("SUMMARY:Anniversariu di ") && singleData.endsWith(""))
				name = singleData.substring(24, singleData.length());
			else if (singleData.startsWith("SUMMARY:Penblwydd ") && singleData.endsWith(""))
				name = singleData.substring(18, singleData.length());
			else
			// da
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith("s fødselsdag"))
				name = singleData.substring(8, singleData.length() - 12);
			else
			// de
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith("s Geburtstag"))
				name = singleData.substring(8, singleData.length() - 12);
			else
			// et
			if (singleData.startsWith("SUMMARY:Kasutaja ") && singleData.endsWith(" sünnipäev"))
				name = singleData.substring(17, singleData.length() - 10);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:\u028e\u0250p\u0265\u0287\u0279\u0131q s'")
					&& singleData.endsWith(""))
				name = singleData.substring(19, singleData.length());
			else if (singleData.startsWith("SUMMARY:Cumpleaños de ") && singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else if (singleData.startsWith("SUMMARY:Cumpleaños de ") && singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else
			// eu
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith("(r)en urtebetetze eguna da"))
				name = singleData.substring(8, singleData.length() - 26);
			else if (singleData.startsWith("SUMMARY:Kaarawan ni ") && singleData.endsWith(""))
				name = singleData.substring(20, singleData.length());
			else
			// fr
			if (singleData.startsWith("SUMMARY:Anniversaire de ") && singleData.endsWith(""))
				name = singleData.substring(24, singleData.length());
			else
			// fr
			if (singleData.startsWith("SUMMARY:Anniversaire de ") && singleData.endsWith(""))
				name = singleData.substring(24, singleData.length());
			else if (singleData.startsWith("SUMMARY:Jierdei fan ") && singleData.endsWith(""))
				name = singleData.substring(20, singleData.length());
			else if (singleData.startsWith("SUMMARY:Maanditaare ") && singleData.endsWith(""))
				name = singleData.substring(20, singleData.length());
			else if (singleData.startsWith("SUMMARY:Føðingardagur hjá ") && singleData.endsWith(""))
				name = singleData.substring(26, singleData.length());
			else if (singleData.startsWith("SUMMARY:Lá breithe ") && singleData.endsWith(""))
				name = singleData.substring(19, singleData.length());
			else if (singleData.startsWith("SUMMARY:Aniversario de ") && singleData.endsWith(""))
				name = singleData.substring(23, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s Aramboty"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:Zagayowar ranar haihuwar ")
					&& singleData.endsWith(""))
				name = singleData.substring(33, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" ima rođendan"))
				name = singleData.substring(8, singleData.length() - 13);
			else if (singleData.startsWith("SUMMARY:Isabukuru y'amavuko ya ") && singleData.endsWith(""))
				name = singleData.substring(31, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" á afmæli"))
				name = singleData.substring(8, singleData.length() - 9);
			else
			// it
			if (singleData.startsWith("SUMMARY:Compleanno di ") && singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else if (singleData.startsWith("SUMMARY:Siku ya kuzaliwa ya ") && singleData.endsWith(""))
				name = singleData.substring(28, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:Rojbûna ") && singleData.endsWith(""))
				name = singleData.substring(16, singleData.length());
			else
			// lv
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" dzimšanas diena"))
				name = singleData.substring(8, singleData.length() - 16);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else
			// lt
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" gimtadienis"))
				name = singleData.substring(8, singleData.length() - 12);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else
			// hu
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" születésnapja"))
				name = singleData.substring(8, singleData.length() - 14);
			else if (singleData.startsWith("SUMMARY:Tsingerintaona nahaterahan'i ")
					&& singleData.endsWith(""))
				name = singleData.substring(37, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:Verjaardag van ") && singleData.endsWith(""))
				name = singleData.substring(23, singleData.length());
			else if (singleData.startsWith("SUMMARY:Verjaardag van ") && singleData.endsWith(""))
				name = singleData.substring(23, singleData.length());
			else
			// no- har bursdag,
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" har bursdag"))
				name = singleData.substring(8, singleData.length() - 12);
			else
			// no- sin fødselsdag,
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" sin fødselsdag"))
				name = singleData.substring(8, singleData.length() - 15);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else
			// pl- Urodziny,
			if (singleData.startsWith("SUMMARY:Urodziny ") && singleData.endsWith(""))
				name = singleData.substring(17, singleData.length());
			else
			// pt- Aniversário de,
			if (singleData.startsWith("SUMMARY:Aniversário de ") && singleData.endsWith(""))
				name = singleData.substring(23, singleData.length());
			else
			// pt- Aniversário de,
			if (singleData.startsWith("SUMMARY:Aniversário de ") && singleData.endsWith(""))
				name = singleData.substring(23, singleData.length());
			else
			// ro
			if (singleData.startsWith("SUMMARY:Ziua de na\u015ftere a lui ") && singleData.endsWith(""))
				name = singleData.substring(30, singleData.length());
			else if (singleData.startsWith("SUMMARY:Cumpleannu de ") && singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:Ditëlindja e  ") && singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else
			// sk- má narodeniny,
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" má narodeniny"))
				name = singleData.substring(8, singleData.length() - 14);
			else
			// sl- praznuje rojstni dan,
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" praznuje rojstni dan"))
				name = singleData.substring(8, singleData.length() - 21);
			else
			// fi
			if (singleData.startsWith("SUMMARY:Henkilön ") && singleData.endsWith(" syntymäpäivä"))
				name = singleData.substring(17, singleData.length() - 13);
			else
			// sv- fyller år,
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" fyller år"))
				name = singleData.substring(8, singleData.length() - 10);
			else
			// vi
			if (singleData.startsWith("SUMMARY:Sinh nh\u1eadt c\u1ee7a ") && singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'in doğum günü"))
				name = singleData.substring(8, singleData.length() - 14);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:Gyburstag ôd ") && singleData.endsWith(""))
				name = singleData.substring(21, singleData.length());
			else if (singleData.startsWith("SUMMARY:\u0393\u03b5\u03bd\u03ad\u03b8\u03bb\u03b9\u03b1 \u03c4\u03bf\u03c5 ")
					&& singleData.endsWith(""))
				name = singleData.substring(21, singleData.length());
			else if (singleData.startsWith("SUMMARY:\u041d\u0430\u0440\u043e\u0434\u0437\u0456\u043d\u044b \u045e ")
					&& singleData.endsWith(""))
				name = singleData.substring(20, singleData.length());
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0438\u043c\u0430 \u0440\u043e\u0436\u0434\u0435\u043d \u0434\u0435\u043d."))
				name = singleData.substring(8, singleData.length() - 16);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0430\u0442\u0442\u044b \u049b\u043e\u043b\u0434\u0430\u043d\u0443\u0448\u044b\u043d\u044b\u04a3 \u0442\u0443\u0493\u0430\u043d \u043a\u04af\u043d\u0456"))
				name = singleData.substring(8, singleData.length() - 29);
			else if (singleData.startsWith("SUMMARY:\u0420\u043e\u0434\u0435\u043d\u0434\u0435\u043d \u043d\u0430 ")
					&& singleData.endsWith(""))
				name = singleData.substring(20, singleData.length());
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("-\u043d \u0442\u04e9\u0440\u0441\u04e9\u043d \u04e9\u0434\u04e9\u0440"))
				name = singleData.substring(8, singleData.length() - 14);
			else if (singleData.startsWith("SUMMARY:\u0414\u0435\u043d\u044c \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f ")
					&& singleData.endsWith(""))
				name = singleData.substring(22, singleData.length());
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0434\u0430\u043d\u0430\u0441 \u0441\u043b\u0430\u0432\u0438 \u0440\u043e\u0452\u0435\u043d\u0434\u0430\u043d."))
				name = singleData.substring(8, singleData.length() - 22);
			else if (singleData.startsWith("SUMMARY:\u0417\u043e\u0434\u0440\u04ef\u0437\u0438 ")
					&& singleData.endsWith(""))
				name = singleData.substring(16, singleData.length());
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0432\u0456\u0434\u0437\u043d\u0430\u0447\u0430\u0454 \u0414\u0435\u043d\u044c \u043d\u0430\u0440\u043e\u0434\u0436\u0435\u043d\u043d\u044f"))
				name = singleData.substring(8, singleData.length() - 26);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("-(\u10d8)\u10e1 \u10d3\u10d0\u10d1\u10d0\u10d3\u10d4\u10d1\u10d8\u10e1 \u10d3\u10e6\u10d4"))
				name = singleData.substring(8, singleData.length() - 19);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("-\u056b \u056e\u0576\u0576\u0564\u0575\u0561\u0576 \u0585\u0580\u0568"))
				name = singleData.substring(8, singleData.length() - 14);
			else if (singleData.startsWith("SUMMARY:\u05d9\u05d5\u05dd \u05d4\u05d4\u05d5\u05dc\u05d3\u05ea \u05e9\u05dc \u200f\u200e")
					&& singleData.endsWith("\u200e\u200f"))
				name = singleData.substring(24, singleData.length());
			else if (singleData.startsWith("SUMMARY:\u200f\u200e")
					&& singleData.endsWith("\u06a9\u06cc \u0633\u0627\u0644\u06af\u0631\u06c1"))
				name = singleData.substring(10, singleData.length() - 9);
			else if (singleData.startsWith("SUMMARY:\u0639\u064a\u062f \u0645\u064a\u0644\u0627\u062f \u200f\u200e")
					&& singleData.endsWith("\u200e\u200f"))
				name = singleData.substring(20, singleData.length());
			else if (singleData.startsWith("SUMMARY:\u062f \u200f\u200e")
					&& singleData.endsWith("\u0632\u06d0\u0696\u062f\u06a9\u0644\u064a\u0632\u0647"))
				name = singleData.substring(12, singleData.length() - 9);
			else if (singleData.startsWith("SUMMARY:\u0632\u0627\u062f\u0631\u0648\u0632 \u200f\u200e")
					&& singleData.endsWith("\u200e\u200f"))
				name = singleData.substring(17, singleData.length());
			else if (singleData.startsWith("SUMMARY:\u0695\u06c6\u0698\u06cc \u0644\u0647\u200c \u062f\u0627\u06cc\u06a9\u0628\u0648\u0648\u0646\u06cc \u200f\u200e")
					&& singleData.endsWith("\u200e\u200f"))
				name = singleData.substring(29, singleData.length());
			else if (singleData.startsWith("SUMMARY:\u200e") && singleData.endsWith("'s birthday\u200e"))
				name = singleData.substring(9, singleData.length() - 12);
			else if (singleData.startsWith("SUMMARY:\u2d30\u2d3d\u2d5c\u2d30\u2d62 \u2d4f \u2d5c\u2d4d\u2d30\u2d4d\u2d49\u2d5c \u2d4f ")
					&& singleData.endsWith(""))
				name = singleData.substring(25, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("\u0915\u094b \u091c\u0928\u094d\u092e\u0926\u093f\u0928"))
				name = singleData.substring(8, singleData.length() - 10);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("\u091a\u093e \u0935\u093e\u0922\u0926\u093f\u0935\u0938"))
				name = singleData.substring(8, singleData.length() - 10);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0915\u093e \u091c\u0928\u094d\u092e\u0926\u093f\u0928"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("\u09f0 \u0993\u09aa\u099c\u09be \u09a6\u09bf\u09a8"))
				name = singleData.substring(8, singleData.length() - 10);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" -\u098f\u09b0 \u099c\u09a8\u09cd\u09ae\u09a6\u09bf\u09a8"))
				name = singleData.substring(8, singleData.length() - 12);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0a26\u0a3e \u0a1c\u0a28\u0a2e \u0a26\u0a3f\u0a28"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("\u0aa8\u0acb \u0a9c\u0aa8\u0acd\u0aae\u0aa6\u0abf\u0ab5\u0ab8"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("\u0b19\u0b4d\u0b15\u0b30 \u0b1c\u0b28\u0b4d\u0b2e\u0b26\u0b3f\u0b28"))
				name = singleData.substring(8, singleData.length() - 12);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0b87\u0ba9\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4\u0ba8\u0bbe\u0bb3\u0bcd"))
				name = singleData.substring(8, singleData.length() - 15);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0c2f\u0c4a\u0c15\u0c4d\u0c15 \u0c2a\u0c41\u0c1f\u0c4d\u0c1f\u0c3f\u0c28\u0c30\u0c4b\u0c1c\u0c41"))
				name = singleData.substring(8, singleData.length() - 18);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith("\u0cb0\u0cb5\u0cb0 \u0cb9\u0cc1\u0c9f\u0ccd\u0c9f\u0cc1\u0cb9\u0cac\u0ccd\u0cac"))
				name = singleData.substring(8, singleData.length() - 14);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0d0e\u0d28\u0d4d\u0d28\u0d2f\u0d3e\u0d33\u0d41\u0d1f\u0d46 \u0d1c\u0d28\u0d4d\u0d2e\u0d26\u0d3f\u0d28\u0d02"))
				name = singleData.substring(8, singleData.length() - 20);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u0d9c\u0dda \u0d8b\u0db4\u0db1\u0dca\u0daf\u0dd2\u0db1\u0dba"))
				name = singleData.substring(8, singleData.length() - 12);
			else if (singleData.startsWith("SUMMARY:\u0e27\u0e31\u0e19\u0e40\u0e01\u0e34\u0e14\u0e02\u0e2d\u0e07 ")
					&& singleData.endsWith(""))
				name = singleData.substring(19, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("'s birthday"))
				name = singleData.substring(8, singleData.length() - 11);
			else if (singleData.startsWith("SUMMARY:")
					&& singleData.endsWith(" \u104f \u1019\u103d\u1031\u1038\u1014\u1031\u1037"))
				name = singleData.substring(8, singleData.length() - 10);
			else if (singleData.startsWith("SUMMARY:\u1790\u17d2\u1784\u17c3\u1780\u17c6\u178e\u17be\u178f \u179a\u1794\u179f\u17cb ")
					&& singleData.endsWith("\u200b\u200b"))
				name = singleData.substring(23, singleData.length());
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith("\ub2d8\uc758 \uc0dd\uc77c"))
				name = singleData.substring(8, singleData.length() - 5);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" \u7684\u751f\u65e5"))
				name = singleData.substring(8, singleData.length() - 4);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" \u7684\u751f\u65e5"))
				name = singleData.substring(8, singleData.length() - 4);
			else if (singleData.startsWith("SUMMARY:") && singleData.endsWith(" \u7684\u751f\u65e5"))
				name = singleData.substring(8, singleData.length() - 4);
			else
			// jp- さんの誕生日
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith("\u3055\u3093\u306e\u8a95\u751f\u65e5"))
				name = singleData.substring(8, singleData.length() - 6);
			else
			// jp- さんの誕生日
			if (singleData.startsWith("SUMMARY:") && singleData.endsWith("\u3055\u3093\u306e\u8a95\u751f\u65e5"))
				name = singleData.substring(8, singleData.length() - 6);
			else
			// Event birthday
			if (singleData.startsWith("SUMMARY:Birthday Party"))
				name = singleData.substring(27);
			else
				name = singleData.substring(8, singleData.length());

		} catch (Exception e) {

		}
		// With no wording matched, the last else drops only the 8-character "SUMMARY:" prefix, so
		// "SUMMARY:Team lunch" gives "Team lunch". readInFile depends on this: a result equal to
		// substring(8) means that no known wording matched.
		return name;

	}

	/**
	 * Builds a birthday entry from the event lines and stores it through the
	 * database helper.
	 * 
	 * @param eventName
	 * @param eventDateString
	 * @param facebookUID
	 * @throws ParseException
	 */
	private boolean importSingleFacebookContact(String eventName, String eventDateString,
			String facebookUID) throws ParseException {

		// eventName is the whole SUMMARY line including its prefix, as getNameFromNameLine
		// expects. For example, "SUMMARY:Jo's birthday" matches the branch that removes 8 and 11
		// characters and gives "Jo".
		String name = getNameFromNameLine(eventName);
		// Takes characters 8 through 15, the eight characters after "DTSTART:" when the line has
		// that form: "DTSTART:19900315" gives "19900315", which is then passed to
		// convertDateOfOld. A line shorter than 16 characters throws
		// StringIndexOutOfBoundsException. That exception is not a ParseException, so it is not
		// caught by readInFile's handler.
		String date = PublicMethod.convertDateOfOld(eventDateString.substring(8, 16));
		// Drops the first 5 and the last 13 characters of the UID line. facebookUID must be
		// non-null and at least 18 characters long, or this line throws.
		String id = facebookUID.substring(5, facebookUID.length() - 13);

		BirthdayData birthdayData = new BirthdayData(name, date, id, null,
				"facebook", PublicMethod.BIRTH, "false");
		// Any exception from the helper goes up to the caller. Once this call returns the method
		// always returns true, so the result does not show what the helper changed.
		databaseHelper.updateBirthWithSync(birthdayData);
		return true;
	}

	/** Imports the events of the downloaded calendar file while the list import is running. */
	private void readInDownloadedFile() {
		// Reads events only while listImportRunning is true. The first line read after the flag is
		// false ends the loop: with a context it shows a toast and returns, and without one it
		// breaks to the cleanup that deletes the file, clears the flag and calls finishImport.
		BufferedReader reader = null;
		String line = null;
		String eventName = null;
		String eventDate = null;
		String facebookUID = null;
		// Resets the counter that all instances share, the same as the constructor does.
		progress = 0;

		// If the file is missing, the exception is only printed and reader stays null. The first
		// readLine then throws NullPointerException, which the outer catch takes, so control still
		// reaches the file deletion and finishImport.
		try {
			reader = new BufferedReader(new FileReader(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			countLines();
		} catch (Exception e) {

		}

		// read the file line by line
		try {

			while (true) {
				try {
					line = reader.readLine();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (line == null)
					break;

				// While the flag is set, every line is checked and the continue skips the
				// end-of-import branch below. Lines other than BEGIN:VEVENT are passed over.
				if (listImportRunning) {
					try {
						if (line.equals("BEGIN:VEVENT")) {

							// Expects a fixed layout of the five lines after BEGIN:VEVENT:
							// DTSTART, SUMMARY, two lines that are ignored, then UID. A file in
							// any other order hands the wrong lines to the fixed-position slicing
							// in importSingleFacebookContact.
							eventDate = reader.readLine();
							eventName = reader.readLine();
							reader.readLine();
							reader.readLine();
							facebookUID = reader.readLine();

							importSingleFacebookContact(eventName, eventDate, facebookUID);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					continue;
				}

				// The cast needs an Activity. Any other Context throws ClassCastException, which
				// the outer catch takes, and the method goes on to deletion and finishImport. With
				// an Activity, the toast is posted to the UI thread and the return skips the
				// deletion, the flag reset and finishImport.
				if (context != null) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "Imported success", Toast.LENGTH_LONG)
									.show();
						}
					});
					return;
				}
				break;

			}
		} catch (Exception e1) {
			// Runs only when an exception leaves the loop. Errors during close are swallowed.
			try {
				reader.close();
			} catch (Exception e2) {
			}
		}

		// The file is removed once reading has ended by break or by exception. The boolean
		// returned by delete is not checked.
		File downloadeFile = new File(filePath);
		if (downloadeFile.exists()) {
			downloadeFile.delete();
		}
		// Clearing the flag before finishImport means the analyzer sees the import as no longer
		// running when it is notified.
		listImportRunning = false;
		finishImport();

	}

	/**
	 * Reads the calendar file and imports every birthday event found in it.
	 */
	private void readInFile() {

		BufferedReader reader = null;
		String line = null;
		String eventName = null;
		String eventDate = null;
		String facebookUID = null;
		// Counts the lines processed so the loop can stop after the number that countLines found
		// beforehand.
		int counter = 0;
		int lines;

		try {
			// countLines opens a second reader on the same file, so this reader stays at the first
			// line.
			reader = new BufferedReader(new FileReader(filePath));
			lines = countLines();
		} catch (FileNotFoundException e) {
			// The FileReader constructor threw before reader was assigned, so there is nothing to
			// close here, and the analyzer is still notified.
			e.printStackTrace();
			finishImport();
			return;
		} catch (IOException e) {
			// countLines failed after reader was opened, so reader is closed here before notifying
			// the analyzer.
			e.printStackTrace();
			try {
				reader.close();
			} catch (Exception e2) {
			}
			finishImport();
			return;
		}

		// read the file line by line; a line that cannot be read ends the reading
		while (true) {
			try {
				line = reader.readLine();
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}

			if (line == null)
				break;

			// The checks are prefix tests, so a line such as "DTSTART;VALUE=DATE:..." is also
			// kept. Each field keeps the last matching line until it is cleared or overwritten.
			if (line.startsWith("UID"))
				facebookUID = line;

			if (line.startsWith("SUMMARY"))
				eventName = line;

			if (line.startsWith("DTSTART"))
				eventDate = line;

			// An event needs a DTSTART and a SUMMARY line. Summaries containing "birth" in any
			// letter case are imported, and so are those in a wording that getNameFromNameLine
			// knows (it takes more than the "SUMMARY:" prefix off them).
			if (line.equalsIgnoreCase("END:VEVENT") && eventDate != null && eventName != null) {
				// "SUMMARY:Jo's birthday" contains "birth" and is imported. "SUMMARY:Urodziny Jo"
				// has no "birth" but gives "Jo", which differs from "Urodziny Jo", so it is
				// imported too. "SUMMARY:Team lunch" gives "Team lunch" and is skipped, and its
				// fields are not cleared, so they carry over until the next event overwrites them.
				if (eventName.toLowerCase().contains("birthday")
						|| eventName.toLowerCase().contains("birth")
						|| !getNameFromNameLine(eventName).equals(eventName.substring(8))) {

					try {
						importSingleFacebookContact(eventName, eventDate, facebookUID);

						// Clearing after a successful import means the next event must supply its
						// own SUMMARY and DTSTART to pass the check above. An event with no UID
						// line then passes null as facebookUID.
						facebookUID = null;
						eventName = null;
						eventDate = null;
					} catch (ParseException e) {
						e.printStackTrace();
						// The fields are not cleared here, so the failed event's lines stay until
						// later lines overwrite them.
						continue;
					}

				}
			}
			counter++;
			// Bounds the loop by the line count taken before reading. Lines that hit a
			// ParseException leave through continue before the increment, so they are not counted.
			if (counter > lines)
				break;
		}
		try {
			// Close errors are ignored, so the analyzer is notified even if closing fails.
			reader.close();
		} catch (Exception e2) {
		}

		finishImport();
	}

	/**
	 * Public, so code outside the class can also signal completion. Within this class it is the
	 * single place that calls importAnalyzer.onComplete, which needs a non-null importAnalyzer.
	 */
	public void finishImport() {
		importAnalyzer.onComplete();
	}
}
