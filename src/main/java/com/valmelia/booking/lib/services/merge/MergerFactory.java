/*
 * Maps a model class to a new merger for it, behind a lazily created shared factory. getInstance
 * uses double-checked locking on a volatile field, so concurrent first calls through it build one
 * factory and later calls skip the lock. createMerger compares the requested class by exact
 * equality against eleven model types and returns a fresh merger on each call, cast to the
 * caller's generic type, so a subclass of a listed type does not match.
 */
package com.valmelia.booking.lib.services.merge;

import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingProperty;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.Contact;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.model.LoyaltyCard;
import com.valmelia.booking.lib.model.RatingQuestionType;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.SpecialAddress;

public class MergerFactory
{
	/**
	 * Volatile so that a thread reading a non-null reference also sees a fully constructed
	 * factory; the unlocked first read in getInstance depends on this.
	 */
	private static volatile MergerFactory		instance;
	
	public static MergerFactory getInstance() {
        if (instance == null) {
        	synchronized (MergerFactory.class) {
				// Checked again under the lock because another thread may have created the factory
				// between the first check and taking the monitor.
				if (instance == null) {
					instance = new MergerFactory();
				}
			}
        }
        return instance;
    }
	
	/**
	 * Each branch pairs one class literal with one merger, so the unchecked cast is only correct
	 * while those pairings stay in step.
	 */
	@SuppressWarnings("unchecked")
	public <T> AbstractMerger<T> createMerger(Class<T> type) {
		if (Everything.class.equals(type))
			return (AbstractMerger<T>) new EverythingMerger();
		if (Booking.class.equals(type)) 
			return (AbstractMerger<T>) new BookingMerger();
		if (SpecialAddress.class.equals(type))
			return (AbstractMerger<T>) new AddressMerger();
		if (BookingService.class.equals(type))
			return (AbstractMerger<T>) new BookingServiceMerger();
		if (ReferenceType.class.equals(type))
			return (AbstractMerger<T>) new ReferenceTypeMerger();
		if (Contact.class.equals(type))
			return (AbstractMerger<T>) new ContactMerger();
		if (BookingProperty.class.equals(type))
			return (AbstractMerger<T>) new PropertyMerger();
		if (CreditCard.class.equals(type))
			return (AbstractMerger<T>) new CreditCardMerger();
		if (RatingQuestionType.class.equals(type))
			return (AbstractMerger<T>) new RatingQuestionTypeMerger();
		if (BookingExtra.class.equals(type))
			return (AbstractMerger<T>) new BookingExtraMerger();
		if (LoyaltyCard.class.equals(type))
			return (AbstractMerger<T>) new LoyaltyCardMerger();

		// Reached for any unlisted type; a null type fails every equals check and then throws
		// NullPointerException from getName here instead.
		throw new IllegalArgumentException("Can't find merger for " + type.getName());
	}
}
