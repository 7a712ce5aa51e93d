/*
 * Each setter forwards straight to the HelpOption setter it wraps, so a HelpItem holds no state
 * beyond what HelpOption keeps.
 */
package com.dorrevik.help;

/**
 * The help row as HelpContentFactory fills it: question is the title, answer the message, and
 * expanded the checked flag that HelpExpandableAdapter reads.
 */
final class HelpItem extends HelpOption {

	void setQuestion(String question) {
		setTitle(question);
	}

	void setAnswer(String answer) {
		setMessage(answer);
	}

	void setExpanded(boolean expanded) {
		setChecked(expanded);
	}
}
