/*
 * Shop home page data: lists of player items, recommended products, hot products, articles,
 * special products and four more product lists told apart by a numeric suffix. Every list is
 * private and reached through its own getter and setter. Getters return the stored list itself and
 * setters keep the list passed in, so a caller's changes to a list show up here and the reverse.
 */
package com.zalvelin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城首页数据
 * 
 */
public class HomeData implements Serializable {

	/**
	 * Fixed serial version; changing it makes previously serialized home data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private ArrayList<Player> player;
	/**
	 * The name is spelled this way in both the field and its accessors, so any rename must cover
	 * all three.
	 */
	private ArrayList<Product> recommed_product;
	private ArrayList<Product> hot_product;
	private ArrayList<Article> article;
	private ArrayList<SpecialProduct> special_product;
	/**
	 * These four lists differ only by suffix, which is part of their accessor names, so another
	 * such list needs its own field and accessor pair.
	 */
	private ArrayList<Product> product_959;
	private ArrayList<Product> product_961;
	private ArrayList<Product> product_962;
	private ArrayList<Product> product_963;

	/**
	 * @return the player
	 */
	public ArrayList<Player> getPlayer() {
		// Returns the stored list itself, not a copy; the result may be null if nothing was set.
		return player;
	}

	/**
	 * @param player
	 *            the player to set
	 */
	public void setPlayer(ArrayList<Player> player) {
		// Keeps a reference to the caller's list, so later edits to it show through this object.
		this.player = player;
	}

	/**
	 * @return the recommed_product
	 */
	public ArrayList<Product> getRecommed_product() {
		return recommed_product;
	}

	/**
	 * @param recommed_product
	 *            the recommed_product to set
	 */
	public void setRecommed_product(ArrayList<Product> recommed_product) {
		this.recommed_product = recommed_product;
	}

	/**
	 * @return the hot_product
	 */
	public ArrayList<Product> getHot_product() {
		return hot_product;
	}

	/**
	 * @param hot_product
	 *            the hot_product to set
	 */
	public void setHot_product(ArrayList<Product> hot_product) {
		this.hot_product = hot_product;
	}

	/**
	 * @return the article
	 */
	public ArrayList<Article> getArticle() {
		return article;
	}

	/**
	 * @param article
	 *            the article to set
	 */
	public void setArticle(ArrayList<Article> article) {
		this.article = article;
	}

	/**
	 * @return the special_product
	 */
	public ArrayList<SpecialProduct> getSpecial_product() {
		return special_product;
	}

	/**
	 * @param special_product
	 *            the special_product to set
	 */
	public void setSpecial_product(ArrayList<SpecialProduct> special_product) {
		this.special_product = special_product;
	}

	/**
	 * Like the other getters, hands back the list itself, or null if it was never set.
	 */
	public ArrayList<Product> getProduct_959() {
		return product_959;
	}

	public void setProduct_959(ArrayList<Product> product_959) {
		this.product_959 = product_959;
	}

	public ArrayList<Product> getProduct_961() {
		return product_961;
	}

	public void setProduct_961(ArrayList<Product> product_961) {
		this.product_961 = product_961;
	}

	public ArrayList<Product> getProduct_962() {
		return product_962;
	}

	public void setProduct_962(ArrayList<Product> product_962) {
		this.product_962 = product_962;
	}

	public ArrayList<Product> getProduct_963() {
		return product_963;
	}

	public void setProduct_963(ArrayList<Product> product_963) {
		this.product_963 = product_963;
	}

}
