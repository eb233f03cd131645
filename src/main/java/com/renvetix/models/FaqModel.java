/*
 * Holds one FAQ entry: the question and answer, its id, the category id and name, two ordering
 * numbers and an expanded flag. All members are plain reads and writes, and the class defines no
 * ordering of its own.
 */
package com.renvetix.models;

public class FaqModel {

	private String answer;
	private String question;
	/**
	 * The field name carries the is prefix, so its accessors are isExpanded and setExpanded, and
	 * bean-style tools see a property named expanded.
	 */
	private boolean isExpanded;

	private int faqId;
	private int faqCategoryId;
	private String faqCategoryName;
	/**
	 * displayOrder and faqCategorySortOrder are plain ints with no comparator here. Any sort by
	 * category and then by entry has to use both values explicitly.
	 */
	private int displayOrder;
	private int faqCategorySortOrder;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	public int getFaqId() {
		return faqId;
	}

	public int getFaqCategoryId() {
		return faqCategoryId;
	}

	public String getFaqCategoryName() {
		return faqCategoryName;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public int getFaqCategorySortOrder() {
		return faqCategorySortOrder;
	}

	public void setFaqId(int faqId) {
		this.faqId = faqId;
	}

	public void setFaqCategoryId(int faqCategoryId) {
		this.faqCategoryId = faqCategoryId;
	}

	public void setFaqCategoryName(String faqCategoryName) {
		this.faqCategoryName = faqCategoryName;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setFaqCategorySortOrder(int faqCategorySortOrder) {
		this.faqCategorySortOrder = faqCategorySortOrder;
	}
}
