/*
 * Shows the race FAQ as an expandable list. onCreateView inflates the faqs layout, and onStart
 * later looks up the list, header and logo views, styles the header and builds the question list
 * and answer map through loadFaqItems. It then wraps them in an ExpandableMenuAdapter and attaches
 * four listener objects. loadFaqItems must finish before the adapter is built, since it creates
 * both collections. Each listener receives this fragment, and the expand listener reads
 * faqListView through it to collapse the group opened before. Tapping the timing logo opens an
 * external web page through onClick.
 */
package com.tg.spicecoastmarathon.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.activities.adapters.ExpandableMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Suppresses lint's NewApi check for the whole class, so calls above the minimum API level are not
 * flagged anywhere in this fragment.
 */
@SuppressLint("NewApi")
public class FaqFragment extends Fragment implements View.OnClickListener {
	/**
	 * Application context taken from the hosting activity in onStart. It is used for the font
	 * asset lookup and handed to the adapter, and it stays null until onStart runs.
	 */
	Context appContext;
	TextView headerTextView;
	ImageView timingLogoView;
	/**
	 * Question titles in insertion order. Index i holds the question whose own text is numbered
	 * i+1, and each title is also the key of its answer lines in answers.
	 */
	List<String> questions;
	/**
	 * Answer lines keyed by question title. Every key is the very String read back from questions,
	 * so a lookup must use identical text. loadFaqItems replaces both collections on each call.
	 */
	HashMap<String, List<String>> answers;
	/**
	 * Left package-visible so FaqGroupExpandListener can call collapseGroup on it through its
	 * fragment reference. It is reassigned on every onStart.
	 */
	ExpandableListView faqListView;
	/**
	 * Rebuilt on each onStart from the collections loadFaqItems has just created.
	 */
	ExpandableMenuAdapter faqAdapter;

	/**
	 * Runs every time the fragment becomes started, not only once. The view lookups, font load,
	 * data load, adapter and all listeners are therefore recreated each time. getView() is
	 * non-null here because onCreateView returned the inflated layout earlier in the lifecycle.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// The activity is attached while the fragment is started; the application context taken
		// from it is not tied to that activity's lifetime.
		appContext = this.getActivity().getApplicationContext();
		// R.id.lvExp must exist in the faqs layout. Otherwise findViewById returns null and the
		// setAdapter call below throws NullPointerException.
		faqListView = (ExpandableListView) getView().findViewById(R.id.lvExp);
		// The path is relative to the app's assets folder, and the font is read again on every
		// start.
		Typeface tf = Typeface.createFromAsset(
				appContext.getAssets(), "fonts/RalewayRegular.ttf");
		// R.id.textViewHeaderMenu and R.id.imageViewTimingLogo must also be in the faqs layout, or
		// the setTypeface and setOnClickListener calls below throw NullPointerException.
		headerTextView = (TextView) getView().findViewById(
				R.id.textViewHeaderMenu);
		headerTextView.setTypeface(tf);
		// This fixed label replaces whatever text the layout gives the header.
		headerTextView.setText("FAQS");
		timingLogoView = (ImageView) getView()
				.findViewById(R.id.imageViewTimingLogo);
		// Routes logo taps to onClick below, which matches on the logo's view id.
		timingLogoView.setOnClickListener(this);

		// Must come before the adapter is built. On the first start questions and answers are
		// still null, and on later starts they would still hold the previous collections.
		loadFaqItems();
		// The adapter is built from the list and map that loadFaqItems has just assigned.
		faqAdapter = new ExpandableMenuAdapter(appContext, questions, answers);
		faqListView.setAdapter(faqAdapter);
		faqListView.setOnGroupClickListener(new FaqGroupClickListener(this));
		// A new expand listener is created on each start and begins at -1, so the first expansion
		// after a start has no remembered group.
		faqListView.setOnGroupExpandListener(new FaqGroupExpandListener(this));
		faqListView
				.setOnGroupCollapseListener(new FaqGroupCollapseListener(this));
		// Child taps go to a listener that returns false for each one.
		faqListView.setOnChildClickListener(new FaqChildClickListener(this));
	}

	/**
	 * Builds 45 question titles and 45 answer lists, then pairs them by list position. Answer
	 * variable suffixes skip numbers and do not match question numbers; only the order of the put
	 * calls decides which list each title gets.
	 */
	private void loadFaqItems() {
		// Each title carries its own number, one more than its index in questions, so this title
		// lands at index 0. The numbers also keep the map keys distinct, since equal titles would
		// share one map entry and the later put would overwrite the earlier list.
		String q1 = "1. Can I register offline?";
		String q2 = "2. I tried to register. The registration amount was deducted from my bank account, but I haven’t received a confirmation email. What should I do?";
		String q3 = "3. What is a Family Fun Run? Can individuals participate for the Family Fun Run?";
		String q4 = "4. Can I pick-up my race kit on the same day as the race?";
		String q5 = "5. Once applied can I cancel my entry and get refund?";
		String q6 = "6. Can I change my race category once I have applied/my entry is confirmed?";
		String q7 = "7. Can I transfer my registration to another person?";
		String q8 = "8. I am a student and do not possess any of the above ID proofs. What do I submit along with my application?";
		String q9 = "9. Is attaching a Govt. issued photo ID proof with my application (including online) compulsory?";
		String q10 = "10. Is attaching passport sized photograph with the application form/online application form compulsory?";
		String q11 = "11. How will my entry acceptance be intimated to me?";
		String q12 = "12. How can an overseas applicant apply for the Event?";
		String q13 = "13. What is the Registration Fee for each of the races?";
		String q14 = "14. Is there any upper age limit for each race?";
		String q15 = "15. What is the minimum age eligibility for each race category?";
		String q16 = "16. Can I register on the day of the event?";
		String q17 = "17. I am having trouble using the online entry form. What should I do?";
		String q18 = "18. When is the IDBI Federal Life Insurance Spice Coast Marathon 2016?";
		String q19 = "19. Where is the venue for bib distribution?";
		String q20 = "20. Can I authorize another person to pick up my race packet?";
		String q21 = "21. How do I receive my bib/race kit?";
		String q22 = "22. Will there be space for car parking?";
		String q23 = "23. What is the best way to get to the start?";
		String q24 = "24. Are skates, skateboards, bikes or carriages of any kind allowed on the course?";
		String q25 = "25. Can I run with an iPod/headphones?";
		String q26 = "26. Is the IDBI Federal Spice Coast Marathon a Boston Qualifier?";
		String q27 = "27. Is there food available on the course?";
		String q28 = "28. How many Aid Stations are on the course?";
		String q29 = "29. Where can I find a Spice Coast Marathon course map?";
		String q30 = "30. Is the Spice Coast Marathon a road race or a trail race?";
		String q31 = "31. What sports drink will be available on the course?";
		String q32 = "32. Can I walk the course?";
		String q33 = "33. When does the finish line close?";
		String q34 = "34. Is there a time limit to complete the Full Marathon?";
		String q35 = "35. Where does the race start and finish?";
		String q36 = "36. What time does the race start?";
		String q37 = "37. Need help in finding the right place for your accommodation?";
		String q38 = "38. What is the distance from airport to the race start?";
		String q39 = "39. Getting to the city";
		String q40 = "40. Getting to the Race Start";
		String q41 = "41. I am not able to download the certificate. What should I do?";
		String q42 = "42. How can I find individual results?";
		String q43 = "43. What is the prize money for podium finishers";
		String q44 = "44. I’d like to volunteer, where do I sign up?";
		String q45 = "45. Where can I find information regarding becoming a Spice Coast Marathon Sponsor?";

		// Both collections are new on every call, so repeated starts replace the data instead of
		// appending a second copy of every question.
		questions = new ArrayList<String>();
		answers = new HashMap<String, List<String>>();

		// The order of these add calls fixes each title's index, and the put calls below rely on
		// that index.
		questions.add(q1);
		questions.add(q2);
		questions.add(q3);
		questions.add(q4);
		questions.add(q5);
		questions.add(q6);
		questions.add(q7);
		questions.add(q8);
		questions.add(q9);
		questions.add(q10);
		questions.add(q11);
		questions.add(q12);
		questions.add(q13);
		questions.add(q14);
		questions.add(q15);
		questions.add(q16);
		questions.add(q17);
		questions.add(q18);
		questions.add(q19);
		questions.add(q20);
		questions.add(q21);
		questions.add(q22);
		questions.add(q23);
		questions.add(q24);
		questions.add(q25);
		questions.add(q26);
		questions.add(q27);
		questions.add(q28);
		questions.add(q29);
		questions.add(q30);
		questions.add(q31);
		questions.add(q32);
		questions.add(q33);
		questions.add(q34);
		questions.add(q35);
		questions.add(q36);
		questions.add(q37);
		questions.add(q38);
		questions.add(q39);
		questions.add(q40);
		questions.add(q41);
		questions.add(q42);
		questions.add(q43);
		questions.add(q44);
		questions.add(q45);

		// Each add makes one separate element of the answer. Multi-part answers such as this one
		// are lists with several elements instead of one long string.
		List<String> a1 = new ArrayList<String>();
		a1.add("To register offline, kindly visit");
		a1.add("The Bike Store");
		a1.add("Verdant Outdoor Sports World Private Limited, Door No.35/1688/A 2, Jawaharlal Nehru International Stadium Link Road,");
		a1.add("Palarivattom, Kochi, Kerala, India 682025.");
		a1.add("Landmark: Behind Jawaharlal Nehru Stadium");
		a1.add("Time: 11 am to 6 pm across all days of the week, except Sunday");
		// The text mentions a map view, but nothing in this method attaches a link or an action to
		// it. It is stored as plain text like every other line.
		a1.add("Directions: View in Google Map");
		List<String> a2 = new ArrayList<String>();
		a2.add("Please email help@eventjini.com with a screen shot, your transaction id, your name and email id.");

		List<String> a3 = new ArrayList<String>();
		a3.add("The Family Fun run is a the 8 km event at the Spice Coast Marathon. It is meant to introduce runners to the beauty of running.  Anyone can register for the Family Fun Run, individuals, friends, families etc.");

		List<String> a4 = new ArrayList<String>();
		a4.add("Sorry, all race kits must be picked up on the day prior to the race at the race expo. Race kits will NOT be provided to runners on the day of the race.");

		List<String> a5 = new ArrayList<String>();
		a5.add("Sorry, refund requests will NOT be entertained once registration has been completed.");

		List<String> a6 = new ArrayList<String>();
		a6.add("Sorry, no category change requests will be entertained. Re-registration will be required to change a race category.");

		List<String> a7 = new ArrayList<String>();
		a7.add("No transfer of registrations will be permitted. Individuals must register for themselves with the exception of the group registrations.");

		List<String> a8 = new ArrayList<String>();
		a8.add("Please submit a scanned copy of you school/college ID card for registration.");

		List<String> a9 = new ArrayList<String>();
		a9.add("Yes, valid ID proof is compulsory for registration to the event.");

		List<String> a10 = new ArrayList<String>();
		a10.add("Yes, a photo ID is compulsory for registration to the event.");

		List<String> a11 = new ArrayList<String>();
		a11.add("On successful completion of registration, you will receive an email from eventjini confirming your registration.");

		List<String> a12 = new ArrayList<String>();
		// As with the directions line above, the click-here wording is only text in the list.
		a12.add("Click here to go to the registration link for SCM ’16");

		List<String> a13 = new ArrayList<String>();
		a13.add("Registration for the Full Marathon costs Rs. 1100/- per runner");
		a13.add("Registration for the Half Marathon costs Rs. 900/- per runner");
		a13.add("Registration for the Family Fun run costs Rs. 500/- per runner");

		List<String> a14 = new ArrayList<String>();
		a14.add("We firmly believe that anyone can run at any age. There is no upper limit to the age category for the Family fun Run and nor for the endurance events, although we will require proof of prior completion of an event or assurance that you have put in the effort to train for the event for the full and half marathon.");

		List<String> a15 = new ArrayList<String>();
		a15.add("The minimum age for the Full marathon is 18 years as on 13th of November 2016");
		a15.add("The minimum age for the Half marathon is 13 years as on 13th of November 2016");
		a15.add("The minimum age for the Family Fun Run is 3.5 years …uh… age? There’s no age to start running!");
		a15.add("If you want an exemption for any of these age categories, please feel free to contact us, we’re sure to be able to make an exception for an enthusiastic fellow runner who has trained for an event!");

		List<String> a17 = new ArrayList<String>();
		a17.add("No registrations will be provided to any runner on the day of the race. This will be strictly enforced. Please do comply with the same.");

		List<String> a19 = new ArrayList<String>();
		a19.add("If you are facing issues with your online registration, please write to help@eventjini.com clearly stating what issue you are facing and that it is for the IDBI Federal Life Insurance Spice Coast Marathon.");

		List<String> a21 = new ArrayList<String>();
		a21.add("The IDBI Federal Life Insurance Spice Coast Marathon will be conducted on the 13th of November 2016.");

		List<String> a22 = new ArrayList<String>();
		a22.add("The Venue for Bib Distribution is");
		a22.add("Oberon Avenue,");
		a22.add("3rd Floor, Oberon Mall.");
		a22.add("Please come to the venue on");
		a22.add("Saturday November 12th, between 9 am and 4 pm");
		a22.add("to pick up your Bib/Race-Kit.");

		List<String> a24 = new ArrayList<String>();
		a24.add("Yes, the authorized person will be required to produce your photo id and an authorization letter to collect your race kit.");

		List<String> a25 = new ArrayList<String>();
		a25.add("The Venue for Bib Distribution is Oberon Avenue, 3rd Floor, Oberon Mall.");
		a25.add("Please come to the venue on Saturday November 12th, between 9 am and 4 pm to pick up your Bib/Race-Kit.");
		a25.add("No requests to pick up bibs or race kits on the 13th of November, before the race, will be entertained.");
		a25.add("No requests for Bib/Race-Kit delivery at hotels will be entertained.");

		List<String> a27 = new ArrayList<String>();
		a27.add("There will be limited space for parking of vehicles close to the start. We urge you to carpool or use a hired vehicle to the start to avoid excessive congestion at the venue.");

		List<String> a28 = new ArrayList<String>();
		a28.add("The best way to get to the start would be to enter the island via Bristow Road. The Indira Gandhi road on the Island will be blocked as it is a part of the race course.");
		a28.add("Cochin Port Trust Stadium");
		a28.add("Cochin Port Trust Stadium, Bristow Rd, Willingdon Island, Kochi, Kerala 682003");

		List<String> a30 = new ArrayList<String>();
		a30.add("No form of assistance to complete the course will be allowed. hopping on a vehicle of any kind will result in a disqualification and a ban from the registration for next year’s event.");

		List<String> a32 = new ArrayList<String>();
		a32.add("Feel free to run the way you feel like running, anything that will augment your experience is allowed as long as you run the entire course yourself.");

		List<String> a34 = new ArrayList<String>();
		a34.add("Yes, The Course is USATF certified and thus your time from the course can be used to qualify for the Boston Marathon and other international races.");

		List<String> a36 = new ArrayList<String>();
		a36.add("The aid stations will be stocked with electrolyte, water, oranges, bananas, biscuits and salt.");

		List<String> a37 = new ArrayList<String>();
		a37.add("Aid stations will be at a frequency of 3 kilometres on the course.");
		a37.add("There will be six Medical stations on the course.");
		a37.add("Details of both will be published alongwith the course map, shortly.");

		List<String> a39 = new ArrayList<String>();
		a39.add("The course maps have been published on their respective race information pages.");

		List<String> a41 = new ArrayList<String>();
		a41.add("The IDBI Federal Life Insurance Spice Coast Marathon is a road race.");

		List<String> a42 = new ArrayList<String>();
		a42.add("Fast & Up shall be provided to runners at aid stations on the course.");
		a42.add("In addition to this: water, oranges, bananas and biscuits will be provided on the course at aid stations.");

		List<String> a44 = new ArrayList<String>();
		a44.add("Of course! Walk-jog is a strategy used by a number of different runners, the world over. You can walk, run, roll or use your legs to complete the distance of the course in any way you like as long as you stick to the stipulated time limits and cut-off times.");

		List<String> a45 = new ArrayList<String>();
		a45.add("The finish line and the race shall come to a close at 10:30 hrs on the 13th of November.");
		a45.add("This will be strictly implemented.");
		a45.add("The race officials will begin packing up and wrapping up of the race at this time.");
		a45.add("No runner will be allowed to continue after this time as we do not have permissions to continue blocking the roads, etc after this time and are required by administrative officials to wrap up.");

		List<String> a46 = new ArrayList<String>();
		a46.add("There is a 6 hour 30 minute time limit, within which all runners must have completed the full marathon. Any runners on the course after this cut-off time shall be asked to enter the sweep vehicle.");
		a46.add("In addition to the overall cut-off time, there will be cut-off times at various checkpoints on the way as well, failing to reach these points in time will require the runner to enter the sweep vehicle.");
		a46.add("Race officials and medical personnel will have the final say in whether a runner must leave the race, runners are asked to comply. The cut-off time will be strictly exercised. This is for the safety of the runners as well as to comply with the law.");

		List<String> a48 = new ArrayList<String>();
		a48.add("All the races will start and end at the K K Premachandran Sports Complex aka the Kendriya Vidyalaya, Port Trust ground which is on Bristow Road on Willingdon Island.");

		List<String> a49 = new ArrayList<String>();
		a49.add("The Full Marathon will start at 04:00 hrs");
		a49.add("The Half Marathon will start at 05:00 hrs");
		a49.add("The Family Fun Run will start at 07:00 hrs");
		a49.add("We runners tend to want to start on time, so we really do start at those times. Do ensure that you report well before, during the reporting time.");

		List<String> a50 = new ArrayList<String>();
		a50.add("For Accommodation related inquiries, our accommodation partner, OYO is setting up exclusive special offers for our runners.");
		a50.add("Click here to avail the best stay options from OYO for the event.");
		a50.add("Write to OYO : event-desk@stays.example");
		a50.add("Talk to OYO: 5550100000 / 5550100001");

		List<String> a52 = new ArrayList<String>();
		a52.add("Incidentally the Start/Finish Point is 42 km away from airport. So you could possibly do a marathon or your way to the race!");

		List<String> a53 = new ArrayList<String>();
		a53.add("Cochin is well connected and you will find it rather easy to get here considering it is a very vibrant tourist location.");
		a53.add("Railroad: Two railway stations service the bustling city, Ernakulam North (ERN) or Ernakulam Town and Ernakulam South (ERS) or Ernakulam Junction");
		a53.add("Air: The Cochin International Airport at Nedumbassery has flights from all over the world coming in almost daily. You will find no problem in flying in. {Fun Fact: The Airport is almost literally a Marathon away from Fort Cochin ie 42km, do take a picture of the distance sign near the airport on your way to the city}");
		a53.add("Road: Cochin is well connected by roads with NH 47 and MC road connecting it to the rest of the country and the state respectively.");

		List<String> a54 = new ArrayList<String>();
		a54.add("The Start is located on Willingdon Island which is right here:");
		a54.add("Cochin Port Trust Stadium");
		a54.add("Cochin Port Trust Stadium, Bristow Rd, Willingdon Island, Kochi, Kerala 682003");
		a54.add("It is well connected by road. You can drive down using Bristow road while entering Willingdon Island. Carpooling would be advisable as there is limited parking space at the venue.");

		List<String> a55 = new ArrayList<String>();
		a55.add("If you experience issues like a pdf document without data then please follow the instructions below:");
		a55.add("For Google Chrome browser 30.0:");
		a55.add("Type chrome://plugins/ in address bar.");
		a55.add("Find Chrome PDF Viewer and make it Disabled");
		a55.add("For Internet Explorer 10.0 :");
		a55.add("Go Settings> Internet Options > Programs > Manage Add-ons");
		a55.add("Show > All add-ons > Adobe PDF reader >Status > Enabled");
		a55.add("For Firebox 24.0 :");
		a55.add("Firefox > Options > Applications");
		a55.add("Portable Document Format > Use Adobe Acrobat ( in Firefox)");

		List<String> a57 = new ArrayList<String>();
		a57.add("Individual results can be found at http://www.timingindia.com/result.html on entering the name or bib number of the runner.");

		List<String> a58 = new ArrayList<String>();
		a58.add("The IDBI Federal Spice Coast Marathon does not have any prize money. The race is conducted purely for the love of running and for people to experience the beauty of the marathon route.");
		a58.add("We do not want to lose focus of that with prize money.");
		a58.add("Every runner who successfully completes their race within the stipulated time shall earn their unique medal to take home as their prize as well as souvenir from this scenic race.");

		List<String> a59 = new ArrayList<String>();
		a59.add("Please drop us a line at support@race-event.example with your details such as:");
		a59.add("Name");
		a59.add("Age");
		a59.add("Contact number");
		a59.add("Email Address");
		a59.add("Why you want to volunteer for SCM?");

		List<String> a61 = new ArrayList<String>();
		a61.add("Please drop us a line at support@race-event.example with all the details of sponsorship that you are interested in.");

		// Pairs titles with answers by index, reading each key back out of questions, so this
		// block must run after all 45 add calls. An index past the last added title would throw
		// IndexOutOfBoundsException.
		answers.put(questions.get(0), a1);
		answers.put(questions.get(1), a2);
		answers.put(questions.get(2), a3);
		answers.put(questions.get(3), a4);
		answers.put(questions.get(4), a5);
		answers.put(questions.get(5), a6);
		answers.put(questions.get(6), a7);
		answers.put(questions.get(7), a8);
		answers.put(questions.get(8), a9);
		answers.put(questions.get(9), a10);
		answers.put(questions.get(10), a11);
		answers.put(questions.get(11), a12);
		answers.put(questions.get(12), a13);
		answers.put(questions.get(13), a14);
		answers.put(questions.get(14), a15);
		// Index 15 holds the title numbered 16 and is paired with the list named a17. From here
		// on, the answer variable names run ahead of the question numbers.
		answers.put(questions.get(15), a17);
		answers.put(questions.get(16), a19);
		answers.put(questions.get(17), a21);
		answers.put(questions.get(18), a22);
		answers.put(questions.get(19), a24);
		answers.put(questions.get(20), a25);
		answers.put(questions.get(21), a27);
		answers.put(questions.get(22), a28);
		answers.put(questions.get(23), a30);
		answers.put(questions.get(24), a32);
		answers.put(questions.get(25), a34);
		answers.put(questions.get(26), a36);
		answers.put(questions.get(27), a37);
		answers.put(questions.get(28), a39);
		answers.put(questions.get(29), a41);
		answers.put(questions.get(30), a42);
		answers.put(questions.get(31), a44);
		answers.put(questions.get(32), a45);
		answers.put(questions.get(33), a46);
		answers.put(questions.get(34), a48);
		answers.put(questions.get(35), a49);
		answers.put(questions.get(36), a50);
		answers.put(questions.get(37), a52);
		answers.put(questions.get(38), a53);
		answers.put(questions.get(39), a54);
		answers.put(questions.get(40), a55);
		answers.put(questions.get(41), a57);
		answers.put(questions.get(42), a58);
		answers.put(questions.get(43), a59);
		// Index 44, the last title, gets a61. Adding a question needs both a new add and a put at
		// the matching index; a title with no put has no entry, and get on it returns null.
		answers.put(questions.get(44), a61);

	}

	/**
	 * In onStart, only the timing logo is registered with this listener. The switch acts on that
	 * id and does nothing for any other view.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageViewTimingLogo:
			// ACTION_VIEW with an http Uri asks the system for an activity that can open the page.
			// The fragment starts it through its host activity.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.timingindia.com/")));
			break;
		}
	}

	/**
	 * Inflates the faqs layout without attaching it, because the fragment manager adds the
	 * returned view to container itself. Passing container still lets the root's layout parameters
	 * be resolved. Every findViewById in onStart depends on this view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.faqs, container, false);
	}

}
