-- Schema der Dateiverwaltung (de.bravania.shared.db.file) und der Konfiguration (DatabaseConfig) fuer PostgreSQL.
-- Anwenden auf eine leere Datenbank: psql -d DATENBANK -f schema.sql

CREATE TABLE database_config (
	name  VARCHAR(255) PRIMARY KEY,
	value INTEGER NOT NULL
);

CREATE TABLE file (
	id                     SERIAL PRIMARY KEY,
	plugin                 VARCHAR(255) NOT NULL,
	company_code           INTEGER NOT NULL,
	name                   VARCHAR(255) NOT NULL,
	media_type             VARCHAR(255),
	size                   BIGINT NOT NULL,
	db_size                BIGINT NOT NULL,
	create_by              INTEGER NOT NULL,
	create_time            TIMESTAMPTZ NOT NULL,
	change_by              INTEGER NOT NULL,
	change_time            TIMESTAMPTZ NOT NULL,
	file_creation_time     TIMESTAMPTZ NOT NULL,
	file_modification_time TIMESTAMPTZ NOT NULL,
	compression            BOOLEAN NOT NULL,
	version_control        BOOLEAN NOT NULL,
	auto_delete_time       TIMESTAMPTZ,
	archive                BOOLEAN NOT NULL DEFAULT FALSE,
	cleanup                BOOLEAN NOT NULL DEFAULT FALSE,
	content                BYTEA NOT NULL
);
CREATE INDEX file_plugin_cleanup_idx ON file (plugin) WHERE cleanup;

-- aeltere Versionen einer Datei mit Versionsverwaltung
CREATE TABLE file_version (
	id                     SERIAL PRIMARY KEY,
	file_id                INTEGER NOT NULL REFERENCES file (id) ON DELETE CASCADE,
	name                   VARCHAR(255) NOT NULL,
	media_type             VARCHAR(255),
	size                   BIGINT NOT NULL,
	db_size                BIGINT NOT NULL,
	change_by              INTEGER NOT NULL,
	change_time            TIMESTAMPTZ NOT NULL,
	file_modification_time TIMESTAMPTZ NOT NULL,
	compression            BOOLEAN NOT NULL,
	content                BYTEA NOT NULL
);
CREATE INDEX file_version_file_id_idx ON file_version (file_id);

-- das Archiv-Kennzeichen der Metadaten steht in file.archive
CREATE TABLE file_metadata (
	id             SERIAL PRIMARY KEY,
	file_id        INTEGER NOT NULL UNIQUE REFERENCES file (id) ON DELETE CASCADE,
	direction      VARCHAR(20) NOT NULL,
	interface      VARCHAR(100),
	brand          VARCHAR(100),
	process_id     INTEGER NOT NULL,
	trace_file     BOOLEAN NOT NULL,
	error_file     BOOLEAN NOT NULL,
	file_reference VARCHAR(255),
	description    TEXT
);

CREATE SEQUENCE file_metadata_process_id_seq;

CREATE TABLE file_metadata_tag (
	id   SERIAL PRIMARY KEY,
	name VARCHAR(100) NOT NULL UNIQUE
);

CREATE TABLE file_metadata_tag_link (
	metadata_id INTEGER NOT NULL REFERENCES file_metadata (id) ON DELETE CASCADE,
	tag_id      INTEGER NOT NULL REFERENCES file_metadata_tag (id),
	PRIMARY KEY (metadata_id, tag_id)
);
