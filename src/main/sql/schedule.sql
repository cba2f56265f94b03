-- Schedule database: the schema the app reads and a small sample festival, shared by the three
-- languages (schedule_0.sql eng, schedule_1.sql cat, schedule_2.sql spa read it first, then add
-- their texts). Festival days are computed when the database is built: yesterday, today and
-- tomorrow, so that past, running and coming shows can all be seen.

CREATE TABLE AppConfiguration (config_key TEXT, value TEXT);
CREATE TABLE Texts (foreign_id INTEGER, type INTEGER, value TEXT);
CREATE INDEX TextsKey ON Texts (foreign_id, type);
CREATE TABLE Tags (_id INTEGER PRIMARY KEY, external_id TEXT, object_type INTEGER, title TEXT, color TEXT);
CREATE TABLE EventsTags (object_id INTEGER, tag_id INTEGER);
CREATE TABLE ShowsTags (object_id INTEGER, tag_id INTEGER);
CREATE TABLE ArtistsTags (object_id INTEGER, tag_id INTEGER);
CREATE TABLE VenuesTags (object_id INTEGER, tag_id INTEGER);
CREATE TABLE MobileHomeScreen (date_start TEXT, feature_url TEXT);
CREATE TABLE Events (_id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, description TEXT,
  photo_credit TEXT, photo_credit2 TEXT, photo_suffix TEXT, photo_suffix2 TEXT,
  link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
  generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT,
  tags TEXT, sort_order INTEGER, discoverable INTEGER DEFAULT 0);
CREATE TABLE Artists (_id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, description TEXT,
  photo_credit TEXT, photo_credit2 TEXT, photo_suffix TEXT, photo_suffix2 TEXT,
  link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
  generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT,
  tags TEXT, sort_order INTEGER, discoverable INTEGER DEFAULT 0, country TEXT, style TEXT);
CREATE TABLE Venues (_id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, description TEXT,
  photo_credit TEXT, photo_credit2 TEXT, photo_suffix TEXT, photo_suffix2 TEXT,
  gps_latitude REAL, gps_longitude REAL,
  link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
  generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT,
  tags TEXT, sort_order INTEGER);
-- object_type 0 = Events row, 2 = Artists row; ref_date is the festival day a show belongs to
-- (a show after midnight belongs to the day before).
CREATE TABLE Shows (_id INTEGER PRIMARY KEY, object_type INTEGER, object_id INTEGER, venue_id INTEGER,
  ref_date TEXT, date_start TEXT, time_start TEXT, date_end TEXT, time_end TEXT,
  price TEXT, link_ticket TEXT, sort_order INTEGER, tags TEXT);
CREATE TABLE Performances (_id INTEGER PRIMARY KEY, show_id INTEGER, artist_id INTEGER, date_start TEXT, time_start TEXT);
CREATE VIEW ShowsExtended AS SELECT Shows._id AS _id, Shows.object_type AS object_type, Shows.object_id AS object_id,
  Shows.venue_id AS venue_id, Shows.ref_date AS ref_date, Shows.date_start AS date_start, Shows.time_start AS time_start,
  Shows.date_end AS date_end, Shows.time_end AS time_end, Shows.price AS price, Shows.link_ticket AS link_ticket,
  Shows.sort_order AS sort_order, Shows.tags AS tags,
  COALESCE(Artists.title, Events.title) AS object_title, COALESCE(Artists.subtitle, Events.subtitle) AS object_subtitle,
  COALESCE(Artists.photo_suffix, Events.photo_suffix) AS object_photo_suffix,
  COALESCE(Artists.link1, Events.link1) AS object_link1, COALESCE(Artists.link2, Events.link2) AS object_link2,
  COALESCE(Artists.link3, Events.link3) AS object_link3, COALESCE(Artists.link4, Events.link4) AS object_link4,
  COALESCE(Artists.link5, Events.link5) AS object_link5, COALESCE(Artists.link6, Events.link6) AS object_link6,
  COALESCE(Artists.discoverable, Events.discoverable) AS object_discoverable
  FROM Shows LEFT OUTER JOIN Artists ON Shows.object_type = 2 AND Artists._id = Shows.object_id
  LEFT OUTER JOIN Events ON Shows.object_type = 0 AND Events._id = Shows.object_id;

-- Sample festival. Day offsets from the build day: -1, 0, +1.
INSERT INTO AppConfiguration (config_key, value) VALUES
  ('general_date_start', date('now', 'localtime', '-1 day')),
  ('general_date_end', date('now', 'localtime', '+1 day')),
  ('feature_fav_sync', 'true'),
  ('left_menu_open', 'false'),
  ('discover_sortorder', '2'),
  ('music_quiz_url', 'http://www.deezer.com/playlist/1000001'),
  ('playlist_url', 'http://www.deezer.com/playlist/1000002'),
  ('radio_url', 'http://www.deezer.com/radio/radio-1000003'),
  ('rss_url', 'http://feeds.example/news/festival-2014/list/lang-0/'),
  ('twitter_url', 'http://feeds.example/twitter/festival-2014/timeline/'),
  ('form_url', 'http://www.example.com/festival/form.html'),
  ('facebook_attachment_href', 'http://www.example.com/festival'),
  ('facebook_attachment_image', 'http://www.example.com/festival/logo.jpg'),
  ('fbplaces_placeids', '1000201,1000202');

INSERT INTO MobileHomeScreen (date_start, feature_url) VALUES
  (NULL, 'discover'),
  (datetime('now', 'localtime', 'start of day', '-1 day'), 'shows'),
  (datetime('now', 'localtime', 'start of day', '+2 day', '+12 hours'), 'discover');

-- Tags: object_type 0 events, 1 shows, 2 artists, 4 venues. English titles; the other languages
-- set theirs.
INSERT INTO Tags (_id, external_id, object_type, title, color) VALUES
  (1, 'rock', 2, 'Rock', '#E53935'),
  (2, 'pop', 2, 'Pop', '#8E24AA'),
  (3, 'electronic', 2, 'Electronic', '#1E88E5'),
  (4, 'jazz', 2, 'Jazz', '#FB8C00'),
  (5, 'folk', 2, 'Folk', '#43A047'),
  (6, 'family', 0, 'Family', '#FDD835'),
  (7, 'workshop', 0, 'Workshop', '#00ACC1'),
  (8, 'free', 1, 'Free', '#7CB342'),
  (9, 'headliner', 1, 'Headliner', '#D81B60'),
  (10, 'outdoor', 4, 'Outdoor', '#6D4C41'),
  (11, 'indoor', 4, 'Indoor', '#546E7A');

INSERT INTO Venues (_id, title, subtitle, description, gps_latitude, gps_longitude, link1, tags, sort_order) VALUES
  (1, 'Main Stage', 'Beach esplanade', 'The big open-air stage by the sea.', 41.3902, 2.2005, NULL, ',10,', 1),
  (2, 'Pine Stage', 'Pine grove', 'A small stage in the shade of the pines.', 41.3921, 2.1978, NULL, ',10,', 2),
  (3, 'Club Tent', 'North gate', 'Dance music late into the night.', 41.3935, 2.2031, NULL, ',11,', 3),
  (4, 'Talks Room', 'Old warehouse', 'Workshops and talks.', 41.3889, 2.1952, 'tel:+34900000000', ',11,', 4);

INSERT INTO Artists (_id, title, subtitle, description, photo_suffix, link1, link2, link3, tags, sort_order, discoverable, country, style) VALUES
  (1, 'The Paper Lanterns', 'Indie rock', 'Four friends with loud guitars and soft voices.', '1', 'http://www.example.com/paperlanterns', 'https://www.facebook.com/paperlanterns.example', 'http://www.deezer.com/artist/1000101', ',1,', 1, 1, 'UK', 'Indie rock'),
  (2, 'Marina Solé', 'Pop', 'Bright pop songs written on a small boat.', '1', 'http://www.example.com/marinasole', 'http://www.deezer.com/playlist/1000102', 'https://twitter.com/marinasole_example', ',2,', 2, 1, 'ES', 'Pop'),
  (3, 'Kilowatt Kids', 'Electronic', 'Two synthesizers and a drum machine.', NULL, 'https://soundcloud.com/kilowattkids-example/sets/live', 'http://www.youtube.com/watch?v=example1', NULL, ',3,', 4, 1, 'FR', 'Electronic'),
  (4, 'Blue Harbour Trio', 'Jazz', 'Piano, double bass and drums.', NULL, 'http://www.example.com/blueharbour', NULL, NULL, ',4,', 7, 1, 'US', 'Jazz'),
  (5, 'Nit de Foc', 'Rock', 'Rock sung in Catalan.', NULL, 'http://www.example.com/nitdefoc', 'http://open.spotify.com/artist/0000000000000000000005', NULL, ',1,', 5, 1, 'CAT', 'Rock'),
  (6, 'Sofia Ventura', 'Folk', 'Songs and a guitar.', NULL, 'https://soundcloud.com/sofiaventura-example/first-song', NULL, NULL, ',5,', 8, 1, 'PT', 'Folk'),
  (7, 'DJ Tramuntana', 'Electronic', 'Long sets for the night owls.', NULL, 'http://www.deezer.com/artist/1000107', NULL, NULL, ',3,', 6, 1, 'CAT', 'Electronic'),
  (8, 'The Quiet Engines', 'Post-rock', 'Slow builds and big endings.', NULL, 'http://www.example.com/quietengines', 'http://vimeo.com/1000108', NULL, ',1,3,', 9, 0, 'IE', 'Post-rock'),
  (9, 'Lluna Plena', 'Pop', 'A pop band for all ages.', NULL, 'mailto:lluna@example.com', NULL, NULL, ',2,5,', 10, 1, 'CAT', 'Pop'),
  (10, 'Orquestra Mediterrània', 'World music', 'Twelve musicians from all around the sea.', '1', 'http://www.example.com/orquestra', NULL, NULL, ',4,5,', 3, 1, 'ES', 'World music');

INSERT INTO Events (_id, title, subtitle, description, link1, tags, sort_order, discoverable) VALUES
  (1, 'Opening Parade', 'Everybody', 'Music and giants through the streets.', NULL, ',6,', 1, 1),
  (2, 'Songwriting Workshop', 'With Sofia Ventura', 'Write a song in two hours.', 'http://www.example.com/workshop', ',7,', 3, 0),
  (3, 'Vinyl Market', 'All day', 'Records, posters and turntables.', NULL, ',6,', 4, 0),
  (4, 'Closing Fireworks', 'Beach', 'The festival ends with a bang.', NULL, ',6,', 2, 1);

-- Shows are written with day offsets, then the offsets become dates.
INSERT INTO Shows (_id, object_type, object_id, venue_id, ref_date, date_start, time_start, date_end, time_end, price, link_ticket, sort_order, tags) VALUES
  (1, 2, 5, 1, -1, -1, '20:00:00', -1, '21:30:00', '20 €', 'http://www.example.com/tickets', 1, NULL),
  (2, 2, 1, 1, -1, -1, '22:00:00', -1, '23:30:00', '20 €', 'http://www.example.com/tickets', 1, ',9,'),
  (3, 2, 7, 3, -1, -1, '23:30:00', 0, '02:00:00', '10 €', NULL, 1, NULL),
  (4, 0, 1, 2, -1, -1, '18:00:00', -1, '19:00:00', NULL, NULL, 1, ',8,'),
  (5, 2, 3, 3, -1, 0, '02:00:00', 0, '04:00:00', '10 €', NULL, 2, NULL),
  (6, 0, 2, 4, 0, 0, '11:00:00', 0, '13:00:00', NULL, NULL, 1, ',8,'),
  (7, 0, 3, 2, 0, 0, '10:00:00', 0, '20:00:00', NULL, NULL, 1, ',8,'),
  (8, 2, 6, 2, 0, 0, '14:00:00', 0, '15:00:00', NULL, NULL, 1, ',8,'),
  (9, 2, 4, 3, 0, 0, '16:00:00', 0, '17:30:00', '15 €', NULL, 1, NULL),
  (10, 2, 9, 1, 0, 0, '18:00:00', 0, '19:15:00', '20 €', 'http://www.example.com/tickets', 1, NULL),
  (11, 2, 2, 1, 0, 0, '20:00:00', 0, '21:30:00', '20 €', 'http://www.example.com/tickets', 1, ',9,'),
  (12, 2, 8, 2, 0, 0, '21:00:00', 0, '22:30:00', '20 €', NULL, 1, NULL),
  (13, 2, 10, 1, 0, 0, '22:30:00', 1, '00:30:00', '20 €', 'http://www.example.com/tickets', 1, ',9,'),
  (14, 2, 7, 3, 0, 0, '23:00:00', NULL, NULL, '10 €', NULL, 1, NULL),
  (15, 0, 2, 4, 1, 1, '11:00:00', 1, '13:00:00', NULL, NULL, 1, ',8,'),
  (16, 2, 4, 4, 1, 1, '12:00:00', 1, '13:00:00', NULL, NULL, 1, ',8,'),
  (17, 2, 5, 2, 1, 1, '19:00:00', 1, '20:00:00', '15 €', NULL, 1, NULL),
  (18, 2, 2, 1, 1, 1, '21:00:00', 1, '22:30:00', '20 €', 'http://www.example.com/tickets', 1, ',9,'),
  (19, 2, 3, 3, 1, 1, '22:00:00', 1, '23:30:00', '10 €', NULL, 1, NULL),
  (20, 0, 4, 1, 1, 1, '23:45:00', 2, '00:15:00', NULL, NULL, 1, ',8,');
UPDATE Shows SET ref_date = date('now', 'localtime', ref_date || ' day'),
  date_start = date('now', 'localtime', date_start || ' day'),
  date_end = CASE WHEN date_end IS NULL THEN NULL ELSE date('now', 'localtime', date_end || ' day') END;

-- Artists playing in the opening parade.
INSERT INTO Performances (_id, show_id, artist_id, date_start, time_start) VALUES
  (1, 4, 9, date('now', 'localtime', '-1 day'), '18:00:00'),
  (2, 4, 5, date('now', 'localtime', '-1 day'), '18:30:00');

INSERT INTO ArtistsTags (object_id, tag_id) SELECT Artists._id, Tags._id FROM Artists, Tags WHERE Tags.object_type = 2 AND Artists.tags LIKE '%,' || Tags._id || ',%';
INSERT INTO EventsTags (object_id, tag_id) SELECT Events._id, Tags._id FROM Events, Tags WHERE Tags.object_type = 0 AND Events.tags LIKE '%,' || Tags._id || ',%';
INSERT INTO ShowsTags (object_id, tag_id) SELECT Shows._id, Tags._id FROM Shows, Tags WHERE Tags.object_type = 1 AND Shows.tags LIKE '%,' || Tags._id || ',%';
INSERT INTO VenuesTags (object_id, tag_id) SELECT Venues._id, Tags._id FROM Venues, Tags WHERE Tags.object_type = 4 AND Venues.tags LIKE '%,' || Tags._id || ',%';
